/*
 * Dialog button handler that restarts playback by releasing the current player and then building a
 * new one, in that order.
 */
package app.player.ui.listeners;

import android.content.DialogInterface;

import com.player.blacktv.presentation.view.activity.PlaybackActivity;

public final class PlaybackDialogClickListener implements DialogInterface.OnClickListener {
    public final PlaybackActivity activity;

    public PlaybackDialogClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.releasePlayer();
        activity.initializePlayer();
    }
}
