/*
 * Runnable that, when the startup web view exists, runs a script in the loaded page calling click
 * on window.app.dataTvActivateAction.
 */
package app.player.ui.listeners;

import android.webkit.WebView;

import com.player.blacktv.presentation.view.activity.StartupActivity;

public final class StartupActivateTask implements Runnable {
    public final StartupActivity activity;

    public StartupActivateTask(StartupActivity startupActivity) {
        this.activity = startupActivity;
    }

    @Override
    public final void run() {
        WebView webView = activity.mWebView;
        if (webView != null) {
            // Triggers the activation action of the loaded page
            try {
                // Any error from the script call is caught, so the task never throws; no result
                // callback is passed.
                webView.evaluateJavascript("window.app.dataTvActivateAction.click();", null);
            } catch (Throwable e) {
            }
        }
    }
}
