package app.player.ui.listeners;

import android.content.DialogInterface;

import com.player.blacktv.presentation.view.activity.StartupActivity;

/**
 * Only dismisses the dialog. It keeps no state, so one shared instance serves all dialogs.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = StartupActivity.requestCode;
        dialogInterface.dismiss();
    }
}
