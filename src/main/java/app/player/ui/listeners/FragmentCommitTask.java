/*
 * Removes the playback activity's overlay fragment with fade animations, and does nothing when
 * there is no overlay.
 */
package app.player.ui.listeners;

import androidx.fragment.app.FragmentTransaction;

import com.player.blacktv.R;
import com.player.blacktv.presentation.view.activity.PlaybackActivity;

public final class FragmentCommitTask implements Runnable {
    public final PlaybackActivity activity;

    public FragmentCommitTask(final PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.overlayFragment != null) {
            // Any failure, such as committing after the activity has saved its state, is swallowed
            // so the runnable never throws.
            try {
                final FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
                transaction.remove(this.activity.overlayFragment);
                transaction.commit();
            } catch (Throwable e) {
            }
        }
    }
}
