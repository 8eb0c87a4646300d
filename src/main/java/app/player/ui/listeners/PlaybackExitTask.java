/*
 * Runnable that leaves playback for the startup screen and finishes the playback activity, but
 * only if that activity is resumed when the task runs.
 */
package app.player.ui.listeners;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.player.blacktv.presentation.view.activity.PlaybackActivity;
import com.player.blacktv.presentation.view.activity.StartupActivity;

public final class PlaybackExitTask implements Runnable {
    public final PlaybackActivity activity;

    @Override
    public final void run() {
        // Only return to the startup screen while the activity is in the foreground
        if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
            activity.startActivity(new Intent(activity, StartupActivity.class));
            activity.finish();
        }
    }

    public PlaybackExitTask(PlaybackActivity activity) {
        this.activity = activity;
    }
}
