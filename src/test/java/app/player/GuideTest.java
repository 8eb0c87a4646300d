/*
 * Robolectric tests that load channels and programs into the test database, start EpgActivity and
 * check its rows, program cell widths, window moves, the day and group pickers, the play hand-off
 * and program lookup by time. open builds the shared fixture, and settle lets background work post
 * back to the main looper. The helpers read rows and cells out of epgRecyclerView by child index.
 */
package app.player;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.player.blacktv.R;
import com.player.blacktv.model.io.models.database.AppDatabase;
import com.player.blacktv.presentation.view.activity.EpgActivity;
import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.player.ui.callbacks.ProgramViewModel;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * 1,800,000 ms. s is now floored to a multiple of it, and the window opens as s to s + 4 × H,
     * as the header check confirms.
     */
    static final long H = 1800000L;
    AppDatabase db;
    EpgActivity a;
    long s;
    /**
     * Adapter changes recorded as "+n" or "-n" once open has finished.
     */
    final List<String> log = new ArrayList<>();

    // Groups News (A1, A2) and Sport (B1); A1 airs P1, P2 in the window, A2 only outside; opens the guide.
    void open() throws Exception {
        db = TestData.reset();
        // When under five seconds remain before the next multiple of H, this waits past it, so the
        // floor s cannot shift while the activity starts.
        if (H - System.currentTimeMillis() % H < 5000) Thread.sleep(5000);
        long now = System.currentTimeMillis();
        s = now - now % H;
        db.channelDao().insertAll(asList(TestData.channel("a", "A1", "News", 0), TestData.channel("b", "B1", "Sport", 0), TestData.channel("c", "A2", "News", 0)));
        // P1 runs s − H to s + H, so H of the 4H window shows, a quarter of timelineWidth, and P2
        // fills the other 3H. A2's P0 ends at s and its P3 starts at s + 4H, so neither falls
        // inside.
        db.programDao().insertAll(asList(TestData.program("a", "P1", s - H, s + H), TestData.program("a", "P2", s + H, s + 4 * H),
                TestData.program("c", "P0", s - H, s), TestData.program("c", "P3", s + 4 * H, s + 5 * H)));
        a = Robolectric.buildActivity(EpgActivity.class).setup().get();
        settle();
        // Registered after settle, so the initial load stays out of log.
        a.channelNavigator.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeInserted(int p, int n) { log.add("+" + n); }
            public void onItemRangeRemoved(int p, int n) { log.add("-" + n); }
        });
    }

    /**
     * Ten rounds of idling the main looper plus 30 ms real sleeps give off-thread loads time to
     * post their results.
     */
    void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    ViewGroup row(int i) {
        return (ViewGroup) a.epgRecyclerView.getChildAt(i);
    }

    String text(ViewGroup g, int i) {
        return ((TextView) g.getChildAt(i)).getText().toString();
    }

    ViewGroup cells(int i) {
        return (ViewGroup) row(i).getChildAt(1);
    }

    void key(int code) {
        a.epgRecyclerView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /**
     * Clicks item i of the dialog fragment found by tag, then returns the fragment so the caller
     * can read the arguments it was shown with.
     */
    DialogFragment choose(String tag, int i) throws Exception {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        ListView l = ((AlertDialog) f.getDialog()).getListView();
        l.performItemClick(null, i, i);
        settle();
        return f;
    }

    @Test
    public void opensOnAllChannels() throws Exception {
        open();
        assertEquals(a.timesHeader.getWidth() - a.headerCurrentDate.getWidth() + a.headerSpacing, a.timelineWidth);
        assertEquals(a.headerCurrentDate.getWidth() + a.headerSpacing, a.dateColumnWidth);
        assertEquals(3, a.epgRecyclerView.getChildCount());
        assertEquals("A1", text(row(0), 0));
        assertEquals(2, cells(0).getChildCount());
        assertEquals("P1", text(cells(0), 0));
        assertEquals(a.timelineWidth / 4, cells(0).getChildAt(0).getWidth());
        assertEquals(a.timelineWidth * 3 / 4, cells(0).getChildAt(1).getWidth());
        assertEquals(0, cells(2).getChildCount());
        assertTrue(a.headerCurrentDate.getText().toString().endsWith(DateFormat.format("HH:mm", s) + " - "
                + DateFormat.format("HH:mm", s + 4 * H)));
        assertEquals("No information available", a.currentProgramTitle.getText().toString());
        assertEquals("-- - --", a.programDuration.getText().toString());
    }

    @Test
    public void movesAndUpdates() throws Exception {
        open();
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        settle();
        // One step right gives the window s + H to s + 5H, which brings A2's P3 (s + 4H to s + 5H)
        // into view.
        assertEquals(s + H, a.channelNavigator.startTime);
        assertEquals("P3", text(cells(2), 0));
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        a.prevIntervalButton.performClick();
        // The window keeps its 4H width when moved: s − H to s + 3H.
        assertEquals(s - H, a.channelNavigator.startTime);
        assertEquals(s + 3 * H, a.channelNavigator.endTime);
        a.nextIntervalButton.performClick();
        assertEquals(s, a.channelNavigator.startTime);
        assertEquals(s + 4 * H, a.channelNavigator.endTime);
        long t = a.currentTime;
        // A minute of looper time is enough for currentTime to be advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(a.currentTime > t);
    }

    @Test
    public void selectsAndPlays() throws Exception {
        open();
        a.epgRecyclerView.setSelectedPosition(2);
        settle();
        assertEquals("A2", a.currentChannel.getText().toString());
        row(2).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), i.getComponent().getClassName());
        // The intent carries the row index and the group index, which is 0 while "All Channels" is
        // shown.
        assertEquals(2, i.getIntExtra("playlist_position", -1));
        assertEquals(0, i.getIntExtra("group_position", -1));
        assertEquals("c", PlaybackActivity.selectedChannel.id);
        assertTrue(a.isFinishing());
    }

    @Test
    public void picksDayAndGroup() throws Exception {
        open();
        a.datePicker.performClick();
        settle();
        DialogFragment f = choose("SelectDayDialogFragment", 1);
        assertEquals(a.currentTime, f.getArguments().getLong("current_time"));
        assertEquals(0, f.getArguments().getInt("selected_position", -1));
        assertTrue(f.getArguments().containsKey("selected_day"));
        // Day 1 lies 48 × H = 86,400,000 ms, one DAY, past s.
        assertEquals(s + 48 * H, a.channelNavigator.startTime);
        a.channelFilter.performClick();
        settle();
        f = choose("SelectDialogFragment", 1);
        assertEquals("All Channels", f.getArguments().getString("selected_group"));
        assertEquals(0, f.getArguments().getInt("selected_group_position", -1));
        // Group 1 swaps the three rows for two.
        assertEquals(asList("-3", "+2"), log);
        assertEquals("A2", text(row(1), 0));
    }

    @Test
    public void upFocusesFilterAndCloseFinishes() throws Exception {
        open();
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(a.channelFilter.isFocused());
        a.findViewById(R.id.close_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void currentProgramBounds() {
        TestData.reset().programDao().insertAll(asList(TestData.program("a", "P", 100, 200), TestData.program(null, "N", 100, 200)));
        ProgramViewModel vm = new ProgramViewModel(RuntimeEnvironment.getApplication());
        // Both ends are inclusive: 100 and 200 find P and 201 finds nothing. A null channel id
        // matches no program, even though N covers 150.
        assertEquals("P", vm.getCurrentProgram("a", 100).title);
        assertEquals("P", vm.getCurrentProgram("a", 200).title);
        assertNull(vm.getCurrentProgram("a", 201));
        assertNull(vm.getCurrentProgram(null, 150));
    }
}
