/*
 * Handles a newly entered PIN. It closes the passcode dialog, stores the PIN in the PinManager
 * singleton and in default shared preferences, then runs the follow-up callback.
 */
package app.player.ui.listeners;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.player.blacktv.R;
import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import app.player.data.store.PinManager;
import app.player.ui.callbacks.PassCodeDialogFragment;

public final class PinSetListener implements PassCodeDialogFragment.PassCodeListener {
    public final FragmentActivity activity;
    public final PlaybackActivity.PlaybackCallback callback;

    @Override
    public final void onPassCodeEntered(PassCodeDialogFragment passCodeDialogFragment, String pin) {
        Context context = this.activity;
        // dismissAllowingStateLoss lets the dialog close even after the activity state was saved,
        // where a plain dismiss could throw.
        passCodeDialogFragment.dismissAllowingStateLoss();
        PinManager.getInstance().pin = pin;
        PinManager.getInstance().pinPending = true;
        context.getString(R.string.pref_viewModeGrid);
        // The PIN is saved under the key pin with apply, so the disk write is asynchronous;
        // pinPending is false again before the callback runs.
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putString("pin", pin).apply();
        PinManager.getInstance().pin = pin;
        PinManager.getInstance().pinPending = false;
        callback.onComplete();
    }

    public PinSetListener(FragmentActivity fragmentActivity, PlaybackActivity.PlaybackCallback callback) {
        this.activity = fragmentActivity;
        this.callback = callback;
    }
}
