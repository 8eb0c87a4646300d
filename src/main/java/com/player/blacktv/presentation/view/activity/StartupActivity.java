/*
 * Launches the app: onCreate finds the splash and the web view and creates a presenter. It turns
 * on JavaScript, exposes the presenter to the page under the name "Android" and restarts the web
 * view, with StartupWebViewClient handling its events. The presenter or page can then ask for
 * activation, a no-connection dialog or an update dialog. An activity result with request code 0
 * restarts the web view. A granted permission with request code 1 downloads the update URL held by
 * the presenter.
 */
package com.player.blacktv.presentation.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.player.blacktv.R;
import com.player.blacktv.ui.InitializerWebView;

import app.player.presentation.StartupPresenter;
import app.player.ui.listeners.DialogDismissListener;
import app.player.ui.listeners.StartupActivateTask;
import app.player.ui.listeners.StartupCancelClickListener;
import app.player.ui.listeners.StartupRetryClickListener;
import app.player.ui.listeners.StartupWebViewClient;
import app.player.ui.listeners.UpdatePromptListener;
import app.player.ui.listeners.WifiSettingsClickListener;

/** The launcher: a splash, then the activation page in a web view. */
public class StartupActivity extends FragmentActivity {
    public InitializerWebView mWebView;
    public View splash;
    public StartupPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        splash = findViewById(R.id.splash);
        mWebView = findViewById(R.id.web_view);
        presenter = new StartupPresenter(this);
        mWebView.setWebViewClient(new StartupWebViewClient(this));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The page's script reaches the presenter's exposed methods through this name.
        mWebView.addJavascriptInterface(presenter, "Android");
        mWebView.restart();
    }

    /** Has the page run its activation action. */
    public void startActivation() {
        // Posted to the web view's queue so the activation task runs on the UI thread, whichever
        // thread calls this.
        mWebView.post(new StartupActivateTask(this));
    }

    public void showConnectionDialog() {
        // Not cancelable, so only Retry, Cancel or Wi-Fi settings close it.
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert).setTitle("No connection")
                .setMessage("Connect the device to the internet.").setCancelable(false)
                .setPositiveButton("Retry", new StartupRetryClickListener(this))
                .setNegativeButton("Cancel", new StartupCancelClickListener(this))
                .setNeutralButton("Wi-Fi settings", new WifiSettingsClickListener(this)).show();
    }

    public void showUpdateDialog() {
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert).setTitle("Update available")
                .setMessage("A new version of the app is available.")
                .setPositiveButton("Update", new UpdatePromptListener(this))
                .setNegativeButton("Later", DialogDismissListener.INSTANCE).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            mWebView.restart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. presenter.updateInfo must be set by then, since
        // its URL is read here.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.downloader.download(presenter.updateInfo.getUpdateUrl());
        }
    }
}
