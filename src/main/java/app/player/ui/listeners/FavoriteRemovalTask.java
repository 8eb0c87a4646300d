/*
 * Saves a channel's favorite change and returns what the channel DAO update returns. A favorited
 * channel gets the next order after the current maximum. An unfavorited channel is dropped from
 * the favorites_sync.json map, which is read with Gson and written back.
 */
package app.player.ui.listeners;

import com.google.gson.Gson;
import com.player.blacktv.model.io.models.database.AppDatabase;
import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import app.player.model.FavoritesListType;
import app.player.data.store.model.Channel;
import app.player.util.FileUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class FavoriteRemovalTask implements Callable<Integer> {
    public final PlaybackActivity activity;
    public final Channel item;
    public final AppDatabase database;

    public FavoriteRemovalTask(final PlaybackActivity activity, final Channel item, final AppDatabase database) {
        this.activity = activity;
        this.item = item;
        this.database = database;
    }

    @Override
    public final Integer call() {
        if (this.item.favorite) {
            // Places the channel last: with a current maximum of 4, it gets order 5.
            this.item.favoriteOrder = this.database.channelDao().getMaxFavoriteOrder(-1) + 1;
        } else {
            final String id = this.item.id;
            final Type type = new FavoritesListType().getType();
            try (final FileInputStream stream = this.activity.openFileInput("favorites_sync.json")) {
                final Reader reader = new InputStreamReader(stream);
                final HashMap map = new Gson().fromJson(reader, type);
                reader.close();
                // Removing an id that is not in the map leaves the map unchanged, but the file is
                // still rewritten.
                map.remove(id);
                FileUtils.writeJson(this.activity, "favorites_sync.json", map);
            } catch (IOException e) {
                // A missing or unreadable file is ignored.
            }
        }
        // This runs in both cases, so the database gets the new flag even when the file step
        // failed.
        return this.database.channelDao().update(this.item);
    }
}
