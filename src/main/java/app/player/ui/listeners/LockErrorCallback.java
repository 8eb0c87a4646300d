/*
 * Error handler for a failed channel lock save; it flips the channel's locked flag back and shows
 * a short toast.
 */
package app.player.ui.listeners;

import android.widget.Toast;

import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import app.player.data.store.model.Channel;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class LockErrorCallback implements Consumer<Throwable> {
    public final PlaybackActivity activity;
    public final Channel channel;

    @Override
    public final void accept(Throwable error) {
        Objects.requireNonNull(activity);
        // Revert the toggle that could not be saved
        channel.locked ^= true;
        Toast.makeText(activity, "Could not lock channel", Toast.LENGTH_SHORT).show();
    }

    public LockErrorCallback(PlaybackActivity activity, Channel channel) {
        this.activity = activity;
        this.channel = channel;
    }
}
