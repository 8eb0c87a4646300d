/*
 * Clears the shared PlaybackFlag.handled flag when run; run does not read the activity it holds.
 */
package app.player.ui.listeners;

import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import app.player.model.PlaybackFlag;

public final class ResetFlagRunnable implements Runnable {
    public final PlaybackActivity activity;

    public ResetFlagRunnable(final PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlaybackFlag.handled.set(false);
    }
}
