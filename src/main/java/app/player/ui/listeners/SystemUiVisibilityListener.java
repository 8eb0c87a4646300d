/*
 * Hides the system bars again whenever their visibility changes while the playback activity is
 * active.
 */
package app.player.ui.listeners;

import android.view.View;

import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import app.player.util.ViewUtils;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final PlaybackActivity activity;

    public SystemUiVisibilityListener(final PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSystemUiVisibilityChange(final int visibility) {
        // Exceptions from the check or from hiding the bars are swallowed.
        try {
            if (ViewUtils.isActive(this.activity)) {
                this.activity.hideSystemUi();
            }
        } catch (Exception e) {
        }
    }
}
