/*
 * Sets the host dialog's shown flag to false on every dismissal, so the flag matches what is on
 * screen.
 */
package app.player.ui.callbacks;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final OverlayDialog host;

    public DialogDismissListener(OverlayDialog host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        host.shown = false;
    }
}
