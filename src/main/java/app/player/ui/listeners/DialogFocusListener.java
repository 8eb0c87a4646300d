package app.player.ui.listeners;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * Moves focus onto a dialog button once the dialog is shown, when its buttons exist.
 */
public final class DialogFocusListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DialogFocusListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Focus the dialog button so it can be reached with a remote control
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Focusable in touch mode too, so requestFocus succeeds even while the device is in touch
        // mode.
        button.setFocusable(true);
        button.setFocusableInTouchMode(true);
        button.requestFocus();
    }
}
