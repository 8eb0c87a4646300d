/*
 * Each test seeds the database and starts the activity through the ActivityController c. It then
 * acts on rows, buttons and PIN dialogs and checks the player's URL, channel rows read back from
 * the database, shared preferences, JSON files in the app's files directory and toasts. setUp
 * inserts programs at once but channels only in start, so a test can alter chs first. failSaves
 * makes later channel updates abort, to check that a failed save reverts the change.
 */
package app.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.player.blacktv.R;
import com.player.blacktv.model.io.models.database.AppDatabase;
import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import java.io.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.player.data.store.PinManager;
import app.player.data.store.model.Channel;
import app.player.ui.callbacks.OverlayDialog;
import app.player.ui.callbacks.PassCodeDialogFragment;

/** Playback driven through PlaybackActivity, its fragments, dialogs and listeners. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    AppDatabase db;
    List<Channel> chs;
    ActivityController<PlaybackActivity> c;
    PlaybackActivity a;

    @Before
    public void setUp() {
        db = TestData.reset();
        chs = Arrays.asList(TestData.channel("a", "Alpha", "News", 0), TestData.channel("b", "Beta", "News", 0),
                TestData.channel("c", "Gamma", "Sport", 0));
        long now = System.currentTimeMillis();
        // Old ends 1 ms before Live Now begins, and Live Now covers now ± 1 hour, so a lookup at
        // play time finds only Live Now.
        db.programDao().insertAll(Arrays.asList(TestData.program("b", "Old", now - 9000000, now - 3600001),
                TestData.program("b", "Live Now", now - 3600000, now + 3600000)));
    }

    void start() {
        db.channelDao().insertAll(chs);
        c = Robolectric.buildActivity(PlaybackActivity.class).setup();
        a = c.get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    View row(int list, int pos) {
        RecyclerView view = a.playlistFragment.getView().findViewById(list);
        // Null when that position is not laid out.
        return view.getLayoutManager().findViewByPosition(pos);
    }

    // Types the digits into the shown PIN dialog's PassCodeView.
    PassCodeDialogFragment pin(String digits) {
        idle();
        PassCodeDialogFragment d = (PassCodeDialogFragment) a.getSupportFragmentManager().findFragmentByTag("pin");
        for (char k : digits.toCharArray()) {
            // KEYCODE_0 plus the digit gives that digit's key, and PassCodeView hands on the PIN
            // after the fourth.
            d.passCodeView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + k - '0'));
        }
        idle();
        return d;
    }

    String url() {
        return a.playerFragment.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    Channel saved(int i) {
        return db.channelDao().getChannels("All Channels").get(i);
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(a);
    }

    void write(String file, String... ids) throws IOException {
        Map<String, Object> map = new HashMap<>();
        // Each id maps to true, giving a JSON object whose keys are the ids, which ids reads back.
        for (String id : ids) map.put(id, true);
        try (Writer w = new OutputStreamWriter(a.openFileOutput(file, 0))) {
            new Gson().toJson(map, w);
        }
    }

    Set<?> ids(String file) throws IOException {
        try (Reader r = new FileReader(new File(a.getFilesDir(), file))) {
            return new Gson().fromJson(r, Map.class).keySet();
        }
    }

    // Any later UPDATE of a channel row aborts in SQLite, as a failing disk write would.
    void failSaves() {
        db.getOpenHelper().getWritableDatabase()
                .execSQL("CREATE TRIGGER ro BEFORE UPDATE ON channel BEGIN SELECT RAISE(ABORT, 'read-only'); END");
    }

    @Test
    public void playsChosenChannelAndShowsInfo() {
        start();
        row(R.id.channels_list, 1).performClick();
        idle();
        // Port 1 refuses connections, so only the chosen URL is checked, not playback itself.
        assertEquals("http://localhost:1/b.m3u8", url());
        OverlayDialog o = a.overlayDialog;
        assertEquals("Beta", o.channelName.getText().toString());
        assertEquals("Live Now", o.programTitle.getText().toString());
        assertTrue(o.shown && o.isShowing());
        o.findViewById(R.id.overlay_root).performClick();
        idle();
        assertFalse(o.shown || o.isShowing());
    }

    @Test
    public void lockedChannelAsksPinFirst() {
        chs.get(1).locked = true;
        PinManager.getInstance().pin = "1234";
        start();
        row(R.id.channels_list, 1).performClick();
        // A wrong PIN keeps the dialog up with "Invalid PIN" and leaves Alpha playing.
        assertEquals("Invalid PIN", pin("9999").label.getText().toString());
        assertEquals("Alpha", a.playingChannel.name);
        assertTrue(url().endsWith("/a.m3u8"));
        pin("1234");
        assertTrue(url().endsWith("/b.m3u8"));
    }

    @Test
    public void setsPinThenLocksAndUnlocksPlayingChannel() throws IOException {
        start();
        Button lock = (Button) a.playerFragment.controlView.lockButton;
        lock.performClick();
        // The entered digits become the PIN, kept in PinManager and under the pin preference.
        pin("4321");
        assertEquals("4321", PinManager.getInstance().pin);
        assertEquals("4321", prefs().getString("pin", null));
        assertTrue(saved(0).locked);
        assertEquals("Locked `Alpha`", ShadowToast.getTextOfLatestToast());
        assertEquals("Locked", lock.getText().toString());
        write("locked.json", "a", "c");
        lock.performClick();
        pin("4321");
        assertFalse(saved(0).locked);
        assertEquals("Lock", lock.getText().toString());
        // Unlocking drops a from locked.json and keeps c.
        assertEquals(Collections.singleton("c"), ids("locked.json"));
        failSaves();
        lock.performClick();
        idle();
        // With saves failing, the lock is undone both in memory and in the database, and a toast
        // reports it.
        assertFalse(a.playingChannel.locked || saved(0).locked);
        assertEquals("Could not lock channel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupLockSurvivesRestartAndHidesLockButton() {
        start();
        View lock = a.playerFragment.controlView.lockButton;
        // Group row 2 is Sport; the long click locks it behind a new PIN.
        row(R.id.groups_list, 2).performLongClick();
        pin("2580");
        assertEquals(Collections.singleton("Sport"), prefs().getStringSet("locked_groups", null));
        PinManager pins = PinManager.getInstance();
        pins.pin = null;
        pins.lockedGroups.clear();
        // Rerunning the application's onCreate after clearing PinManager reloads the PIN and
        // locked groups from preferences.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("2580", pins.pin);
        assertEquals(Collections.singleton("Sport"), pins.lockedGroups);
        assertEquals(View.VISIBLE, lock.getVisibility());
        a.playChannel(2);
        pin("2580");
        assertTrue(url().endsWith("/c.m3u8"));
        // Gamma is in the locked Sport group, so playing it asks for the PIN, and the lock button
        // is hidden while it plays.
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void favoriteGoesLastUnfavoriteSyncsFailureFlipsBack() throws IOException {
        chs.get(1).favorite = true;
        chs.get(1).favoriteOrder = 4;
        start();
        write("favorites_sync.json", "b", "c");
        a.playerFragment.controlView.favoriteButton.performClick();
        idle();
        assertTrue(saved(0).favorite);
        // Alpha goes last: one past Beta's favoriteOrder of 4.
        assertEquals(5, saved(0).favoriteOrder);
        row(R.id.channels_list, 1).performLongClick();
        idle();
        assertFalse(saved(1).favorite);
        // Unfavoriting Beta drops b from favorites_sync.json and keeps c.
        assertEquals(Collections.singleton("c"), ids("favorites_sync.json"));
        failSaves();
        row(R.id.channels_list, 2).performLongClick();
        idle();
        // Favoriting Gamma fails under failSaves and is reverted both in the list and in the
        // database.
        assertFalse(a.playlistFragment.getChannel(2).favorite || saved(2).favorite);
        assertEquals("Could not add to favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void positionSavedOnStopAndRestoredOnStart() {
        start();
        a.playerFragment.player.seekTo(5000);
        c.stop();
        idle();
        // Stopping writes the playback state to preferences, and starting seeks back to it.
        assertNotNull(prefs().getString("playback_state", null));
        c.start();
        idle();
        assertEquals(5000, a.playerFragment.player.getCurrentPosition());
        c.stop();
        idle();
        // An unreadable saved state makes start fall back to position 0 on channel a.
        prefs().edit().putString("playback_state", "!!notbase64").commit();
        c.start();
        idle();
        assertEquals(0, a.playerFragment.player.getCurrentPosition());
        assertTrue(url().endsWith("/a.m3u8"));
    }
}
