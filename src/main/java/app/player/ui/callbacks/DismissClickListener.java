/*
 * Click handler that dismisses the dialog it was built with, whichever view was clicked.
 */
package app.player.ui.callbacks;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final DismissableDialog dialog;

    public DismissClickListener(DismissableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
