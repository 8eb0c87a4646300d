/*
 * Checks a code entered in the passcode dialog against the PIN held by PinManager and, on a match,
 * unlocks playback.
 */
package app.player.ui.listeners;

import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import app.player.data.store.PinManager;
import app.player.ui.callbacks.PassCodeDialogFragment;

import java.util.Objects;

public final class PinCheckListener implements PassCodeDialogFragment.PassCodeListener {
    public final PlaybackActivity.UnlockCallback callback;

    public PinCheckListener(final PlaybackActivity.UnlockCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onPassCodeEntered(final PassCodeDialogFragment passCodeDialogFragment, final String pin) {
        if (!Objects.equals(pin, PinManager.getInstance().pin)) {
            // A wrong code keeps the dialog open and shows the message in its passcode field.
            passCodeDialogFragment.setPassCode("Invalid PIN");
            return;
        }
        passCodeDialogFragment.dismissAllowingStateLoss();
        // The global unlocked flag is set before the callback runs, so the callback sees it.
        PinManager.getInstance().unlocked = true;
        this.callback.onUnlocked();
    }
}
