/*
 * Robolectric tests of PlaybackActivity's controls, load error policy, HUD menu, back handling,
 * system bars and playlist refresh. start fills the database and, when asked, sets a static
 * activation response with profile names, then builds the activity. idle advances the main
 * looper's clock, and press sends down and up pairs. get reads private fields by reflection, so
 * renaming those fields breaks the tests.
 */
package app.player;

import static android.view.KeyEvent.*;
import static app.player.TestData.channel;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.leanback.widget.*;
import com.google.android.exoplayer2.source.*;
import com.google.android.exoplayer2.upstream.*;
import com.player.blacktv.*;
import com.player.blacktv.model.io.models.*;
import com.player.blacktv.model.io.models.database.AppDatabase;
import com.player.blacktv.presentation.view.activity.*;
import com.player.blacktv.presentation.view.fragments.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import java.io.*;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.*;
import app.player.data.store.PinManager;
import app.player.model.*;
import app.player.ui.callbacks.*;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControlsTest {
    PlaybackActivity a;
    PlaybackFragment f;

    void start(boolean profiles) {
        TestData.reset().channelDao().insertAll(List.of(channel("a", "Alpha", "News", 0), channel("b", "Bravo", "Films", 1), channel("c", "Charlie", "Films", 1)));
        if (profiles) {
            var r = MainApplication.activateResponse = new ActivateResponse();
            r.profiles = new ActivateResponse.Profiles();
            r.profiles.names = Map.of("all", "All", "live", "Live", "movies", "Movies", "series", "Series");
        }
        a = Robolectric.buildActivity(PlaybackActivity.class).setup().get();
        f = a.playerFragment;
        idle(0);
    }
    /**
     * Runs each main-looper task due within ms of looper time; 0 runs only what is due now.
     */
    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
    static KeyEvent key(int code) { return new KeyEvent(ACTION_DOWN, code); }
    static <T> T get(Object o, String field) { return ReflectionHelpers.getField(o, field); }
    static String text(TextView v) { return v.getText().toString(); }
    String next() { return shadowOf(a).getNextStartedActivity().getComponent().getClassName(); }

    HudMenuFragment menu() {
        a.dispatchKeyEvent(key(KEYCODE_MENU));
        idle(0);
        return (HudMenuFragment) a.overlayFragment;
    }

    // With profiles: 2 Movies, 4 TV Guide, 5 Search, 6 Settings, 7 Exit
    void choose(int position) {
        var h = menu();
        h.grid.performItemClick(null, position, position);
        idle(0);
        assertFalse(h.isAdded());
    }

    String loadError(IOException e, int count) {
        // Pulls the policy out of the player's media source factory and feeds it one synthetic
        // load error with the given retry count. The returned delay is discarded; the error text
        // shown in the player view is what gets checked.
        LoadErrorPolicy p = get(get(f.player, "mediaSourceFactory"), "loadErrorHandlingPolicy");
        p.getRetryDelayMsFor(new LoadErrorHandlingPolicy.LoadErrorInfo(new LoadEventInfo(0, new DataSpec(Uri.EMPTY), 0), new MediaLoadData(4), e, count));
        return text(f.playerView.findViewById(R.id.exo_error_message));
    }

    // timeout at once, others after three, end-of-file never
    @Test public void loadErrors() {
        start(false);
        assertEquals("", loadError(new IOException("Gone"), 3));
        assertEquals("Gone", loadError(new IOException("Gone"), 4));
        // "Gone" staying after the EOF cases shows those calls left the message untouched,
        // including an EOF wrapped in an HTTP error.
        assertEquals("Gone", loadError(new EOFException(), 9));
        var http = new HttpDataSource.HttpDataSourceException(new IOException(new EOFException()), new DataSpec(Uri.EMPTY), 2000, 1);
        assertEquals("Gone", loadError(http, 9));
        assertEquals("The stream timed out", loadError(new SocketTimeoutException(), 1));
    }

    // 19 up, 21 left, 22 right, 4 back; focus moves as the D-pad moves it
    @Test public void controls() {
        start(false);
        assertEquals(a.playingChannel.url, f.player.getCurrentMediaItem().localConfiguration.uri.toString());
        var pp = (PlaybackControlsRow.PlayPauseAction) f.playbackGlue.getControlsRow().getPrimaryActionsAdapter().get(0);
        f.getView().findViewById(R.id.playback_progress).requestFocus();
        press(4, 22);
        assertTrue(f.isControlsOverlayVisible() && f.autoClickSelected);
        controlBarButton().requestFocus();
        assertEquals(pp.INDEX_PAUSE, pp.getIndex());
        press(22, 22, 21);
        assertEquals(10_000, f.player.getCurrentPosition());
        press(19);
        assertFalse(f.isControlsOverlayVisible() || f.autoClickSelected);
        press(22, 22);
        assertEquals(20_000, f.player.getCurrentPosition());
        press(4);
        assertFalse(f.isControlsOverlayVisible() || f.autoClickSelected);
    }

    View controlBarButton() { return ((ViewGroup) f.getView().findViewById(R.id.control_bar)).getChildAt(0); }

    /**
     * Each key gets a down and an up event, then a second of looper time, so work posted for one
     * key runs before the next.
     */
    void press(int... codes) {
        for (int code : codes) {
            a.dispatchKeyEvent(key(code));
            a.dispatchKeyEvent(new KeyEvent(ACTION_UP, code));
            idle(1000);
        }
    }

    // the stream fails for real (port 1 refuses)
    @Test public void fatalError() throws Exception {
        start(false);
        var old = f.player;
        // The player loads from a refused port off the main thread, so the loop mixes looper time
        // with real sleeps, up to 300 rounds, until an alert dialog shows.
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            idle(200);
            Thread.sleep(10);
        }
        var retry = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(old.getPlayerError() != null && retry.isFocused());
        retry.performClick();
        idle(0);
        // Retry releases the failed player and puts a new one in f.player.
        assertTrue((Boolean) get(old, "playerReleased"));
        assertNotSame(old, f.player);
    }

    @Test public void menuOpens() {
        start(true);
        var h = menu();
        assertSame(a.findViewById(R.id.overlay_container), h.getView().getParent());
        // With profile names the first item has id -1. Once the names are cleared, a menu opened
        // afterwards starts with id 10.
        assertEquals(-1, h.items.get(0).id);
        assertEquals("Show all channels", text(h.description));
        a.dispatchKeyEvent(key(KEYCODE_DPAD_RIGHT));
        idle(100);
        assertEquals("Show live channels", text(h.description));
        MainApplication.activateResponse.profiles.names = Map.of();
        press(KEYCODE_BACK);
        assertEquals(10, menu().items.get(0).id);
    }

    // 8 items in two rows; keys as in the controls test
    @Test public void menuKeys() {
        start(true);
        var h = menu();
        // The grid's key listener is read from View internals and called directly, so each case
        // checks only whether that listener swallows the key.
        View.OnKeyListener k = get(get(h.grid, "mListenerInfo"), "mOnKeyListener");
        // position, key (23 select, 8 digit), swallowed
        for (int[] r : new int[][]{{0, 21, 1}, {0, 22, 0}, {7, 22, 1}, {3, 19, 1}, {4, 19, 0}, {4, 20, 1}, {3, 20, 0}, {5, 23, 0}, {5, 4, 0}, {5, 8, 1}}) {
            h.grid.setSelection(r[0]);
            assertEquals(r[2] == 1, k.onKey(h.grid, r[1], key(r[1])));
        }
    }

    @Test public void menuItems() {
        start(true);
        choose(4);
        assertEquals(EpgActivity.class.getName(), next());
        choose(2);
        // Movies leaves only the channels of type 1.
        assertEquals("[1, 1]", Arrays.toString(a.playlistFragment.channels.stream().mapToInt(c -> c.type).toArray()));
        choose(5);
        var d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) d.findViewById(R.id.custom)).getChildAt(0)).setText("RLI");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(1, a.playlistFragment.channelsList.getSelectedPosition());
        choose(6);
        ((PassCodeDialogFragment) a.getSupportFragmentManager().findFragmentByTag("pin")).onPinCodeEntered("1234");
        assertEquals("1234", PinManager.getInstance().pin);
        choose(7);
        assertTrue(a.isFinishing());
    }

    // after the menu and after the controls were used
    @Test public void back() {
        start(false);
        var h = menu();
        press(KEYCODE_BACK);
        // The first Back only closes the menu and the second only hides the controls; neither sets
        // PlaybackFlag.handled.
        assertFalse(h.isAdded() || PlaybackFlag.handled.get());
        controlBarButton().requestFocus();
        press(KEYCODE_BACK);
        assertFalse(f.isControlsOverlayVisible() || PlaybackFlag.handled.get());
        press(KEYCODE_BACK);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(PlaybackFlag.handled.get());
        // The exit flag clears after 2,000 ms. Since press waits 1,000 ms, the two Backs below
        // both fall inside one new window.
        idle(2000);
        assertFalse(PlaybackFlag.handled.get());
        press(KEYCODE_BACK, KEYCODE_BACK);
        assertEquals(StartupActivity.class.getName(), next());
        assertTrue(a.isFinishing());
    }

    @Test public void systemBars() {
        start(false);
        var decor = a.getWindow().getDecorView();
        // The flags the activity set to hide the bars; after they are cleared, the activity
        // restores this same value.
        int hidden = decor.getSystemUiVisibility();
        assertNotEquals(0, hidden & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(hidden, decor.getSystemUiVisibility());
    }

    @Test public void refresh() {
        start(false);
        var p = a.playlistFragment;
        AppDatabase.getInstance(a).channelDao().insertAll(List.of(channel("d", "Delta", "Kids", 2)));
        p.refresh();
        p.getChildFragmentManager().executePendingTransactions();
        assertTrue(p.loadingDialog.getDialog().isShowing());
        idle(100);
        assertFalse(p.loadingDialog.isAdded());
        // Delta follows the three channels that start inserted.
        assertEquals("Kids", row(R.id.groups_list, 2));
        assertEquals("Delta", row(R.id.channels_list, 3));
    }

    /**
     * Reads the text of the list item bound at an adapter position; that item must be laid out.
     */
    String row(int list, int position) {
        return text((TextView) ((VerticalGridView) a.playlistFragment.getView().findViewById(list)).findViewHolderForAdapterPosition(position).itemView);
    }
}
