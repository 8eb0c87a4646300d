/*
 * Takes restored player state, stores it on the playback activity and marks it restored, then
 * starts the player.
 */
package app.player.ui.listeners;

import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import app.player.ui.callbacks.PlayerFragment;

import io.reactivex.functions.Consumer;

public final class PlayerStateCallback implements Consumer<PlayerFragment.PlaybackParcelable> {
    public final PlaybackActivity activity;

    @Override
    public final void accept(PlayerFragment.PlaybackParcelable state) {
        activity.savedState = state;
        activity.stateRestored = true;
        // If no channel is playing yet, it is taken from the playlist at channelPosition. Channel
        // info shows only when a channel was found, but the player starts either way.
        if (activity.playingChannel == null) {
            activity.playingChannel = activity.playlistFragment.getChannel(activity.channelPosition);
        }
        if (activity.playingChannel != null) {
            activity.showChannelInfo();
        }
        activity.initializePlayer();
    }

    public PlayerStateCallback(PlaybackActivity activity) {
        this.activity = activity;
    }
}
