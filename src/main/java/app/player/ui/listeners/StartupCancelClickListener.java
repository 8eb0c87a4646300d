/*
 * Dialog button handler that restarts the startup web view, whichever button was pressed; it does
 * the same as the retry handler.
 */
package app.player.ui.listeners;

import android.content.DialogInterface;

import com.player.blacktv.presentation.view.activity.StartupActivity;

public final class StartupCancelClickListener implements DialogInterface.OnClickListener {
    public final StartupActivity activity;

    public StartupCancelClickListener(StartupActivity startupActivity) {
        this.activity = startupActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.mWebView.restart();
    }
}
