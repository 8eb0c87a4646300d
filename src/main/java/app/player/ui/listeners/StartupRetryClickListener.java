/*
 * Dialog button handler that restarts the startup web view through its restart method, whichever
 * button index it receives.
 */
package app.player.ui.listeners;

import android.content.DialogInterface;

import com.player.blacktv.presentation.view.activity.StartupActivity;

public final class StartupRetryClickListener implements DialogInterface.OnClickListener {
    public final StartupActivity activity;

    public StartupRetryClickListener(StartupActivity startupActivity) {
        this.activity = startupActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.mWebView.restart();
    }
}
