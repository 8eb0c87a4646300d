/*
 * Dialog button handler that only dismisses the dialog it was clicked in, shared through one
 * stateless INSTANCE.
 */
package app.player.ui.listeners;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
