/*
 * Saves a channel's lock change and returns what the channel DAO update returns. When the channel
 * is no longer locked, its id is first removed from the map in locked.json, which is read with
 * Gson and written back. A locked channel leaves the file untouched.
 */
package app.player.ui.listeners;

import com.google.gson.Gson;
import com.player.blacktv.model.io.models.database.AppDatabase;
import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import app.player.model.LockedItemListType;
import app.player.data.store.model.Channel;
import app.player.util.FileUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class LockedItemRemovalTask implements Callable<Integer> {
    public final PlaybackActivity activity;
    public final Channel item;
    public final AppDatabase database;

    public LockedItemRemovalTask(final PlaybackActivity activity, final Channel item, final AppDatabase database) {
        this.activity = activity;
        this.item = item;
        this.database = database;
    }

    @Override
    public final Integer call() {
        if (!this.item.locked) {
            final String id = this.item.id;
            final Type type = new LockedItemListType().getType();
            try (final FileInputStream stream = this.activity.openFileInput("locked.json")) {
                final Reader reader = new InputStreamReader(stream);
                final HashMap map = new Gson().fromJson(reader, type);
                reader.close();
                // An id that is not in the map leaves it as it was, though the file is rewritten
                // anyway.
                map.remove(id);
                FileUtils.writeJson(this.activity, "locked.json", map);
            } catch (IOException e) {
                // A missing or unreadable file is ignored.
            }
        }
        // The database update runs whether or not the file step succeeded.
        return this.database.channelDao().update(this.item);
    }
}
