/*
 * Reveals the web view when the startup page finishes loading, then starts activation. A saved
 * activation code is passed into the page script and activated again with the saved uid. Without a
 * code, a fresh random uid is saved and the activation flow begins.
 */
package app.player.ui.listeners;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.player.blacktv.presentation.view.activity.StartupActivity;

import java.util.UUID;

public class StartupWebViewClient extends WebViewClient {
    public final StartupActivity activity;

    public StartupWebViewClient(final StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageCommitVisible(final WebView webView, final String url) {
    }

    @Override
    public void onPageFinished(final WebView webView, final String url) {
        final View splash = this.activity.splash;
        if (splash != null) {
            // The splash is hidden; the web view becomes visible and takes focus.
            splash.setVisibility(View.GONE);
            this.activity.mWebView.setVisibility(View.VISIBLE);
            this.activity.mWebView.requestFocus();
        }
        this.activity.presenter.activationCode = this.activity.presenter.prefs.getString("activation_code", null);
        // Onboarding counts as needed when the preference has never been written.
        this.activity.presenter.needOnBoarding = this.activity.presenter.prefs.getBoolean("need_on_boarding", true);
        if (this.activity.presenter.activationCode != null) {
            // The code is placed between single quotes in a script call on the page's window.app
            // object.
            this.activity.presenter.activity.mWebView.evaluateJavascript("window.app.setActivationCode('" + this.activity.presenter.activationCode + "')", null);
            this.activity.presenter.uid = this.activity.presenter.prefs.getString("uid", "");
            this.activity.presenter.activate(this.activity.presenter.activationCode, "");
            return;
        }
        // This path runs on each finished load that has no saved code, so each such load replaces
        // the stored uid.
        this.activity.presenter.uid = UUID.randomUUID().toString();
        this.activity.presenter.prefs.edit().putString("uid", this.activity.presenter.uid).apply();
        this.activity.presenter.activity.startActivation();
    }
}
