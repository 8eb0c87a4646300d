/*
 * Channel-group change listener for playback that only stores the playback activity and declares
 * no method of its own.
 */
package app.player.ui.listeners;

import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import app.player.ui.adapters.ChannelGroupView;

public final class PlaybackNavigationListener implements ChannelGroupView.ChangeListener {
    public final PlaybackActivity activity;

    public PlaybackNavigationListener(PlaybackActivity activity) {
        this.activity = activity;
    }
}
