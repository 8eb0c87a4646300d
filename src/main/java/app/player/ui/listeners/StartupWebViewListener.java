/*
 * Listener for the startup web view's initializer that only stores the startup activity and
 * declares no method of its own.
 */
package app.player.ui.listeners;

import com.player.blacktv.presentation.view.activity.StartupActivity;
import com.player.blacktv.ui.InitializerWebView;

public final class StartupWebViewListener implements InitializerWebView.InitializerListener {
    public final StartupActivity activity;

    public StartupWebViewListener(StartupActivity startupActivity) {
        this.activity = startupActivity;
    }
}
