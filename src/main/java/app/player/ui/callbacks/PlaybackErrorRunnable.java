/*
 * Runs on the UI thread to turn a load error into a message for the player view.
 */
package app.player.ui.callbacks;

import com.player.blacktv.presentation.view.fragments.PlaybackFragment;

import java.io.IOException;

public final class PlaybackErrorRunnable implements Runnable {
    public final PlaybackFragment fragment;
    public final IOException error;

    public PlaybackErrorRunnable(PlaybackFragment fragment, IOException error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public final void run() {
        if (fragment.errorMessageResolver != null && fragment.playerView != null) {
            String message = fragment.errorMessageResolver.getMessage(error);
            // A null message leaves the player view unchanged. Nothing happens either if the
            // resolver or the player view is unset.
            if (message != null) {
                fragment.playerView.setCustomErrorMessage(message);
            }
        }
    }
}
