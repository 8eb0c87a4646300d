/*
 * Puts shared process state back to a known start before each test and builds plain channel and
 * program objects for tests to store. reset replaces RxJava's io scheduler, closes and drops the
 * cached database, clears the PIN manager, the playback flag and static activity fields, then
 * opens a new database for the application.
 */
package app.player;

import com.player.blacktv.MainApplication;
import com.player.blacktv.model.io.models.database.AppDatabase;
import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import org.robolectric.RuntimeEnvironment;

import app.player.data.store.PinManager;
import app.player.data.store.model.Channel;
import app.player.model.PlaybackFlag;
import app.player.model.io.models.database.entities.Program;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Shared test set-up: a fresh database and process state, background work run in place. */
public final class TestData {
    public static AppDatabase reset() {
        // The io scheduler becomes trampoline, so work sent to io runs at once on the calling
        // thread and its results are visible without waiting; the handler stays installed for
        // later tests.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Closing and clearing the singleton makes getInstance build a new database instead of
        // returning the previous test's one.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
        PinManager pins = PinManager.getInstance();
        pins.pin = null;
        pins.unlocked = false;
        pins.lockedGroups.clear();
        PlaybackFlag.handled.set(false);
        MainApplication.activateResponse = null;
        PlaybackActivity.selectedChannel = null;
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    public static Channel channel(String id, String name, String group, int type) {
        Channel channel = new Channel();
        channel.id = id;
        channel.name = name;
        channel.group = group;
        channel.type = type;
        // tvgId equals id, so a program built with the same id as its tvgId belongs to this
        // channel.
        channel.tvgId = id;
        channel.url = "http://localhost:1/" + id + ".m3u8";
        return channel;
    }

    public static Program program(String tvgId, String title, long start, long end) {
        Program program = new Program();
        program.channelTvgId = tvgId;
        program.title = title;
        program.start = start;
        program.end = end;
        return program;
    }
}
