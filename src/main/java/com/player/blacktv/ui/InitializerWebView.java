package com.player.blacktv.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.player.blacktv.presentation.view.activity.StartupActivity;

import app.player.presentation.StartupPresenter;

/** The activation page's web view. */
public class InitializerWebView extends WebView {
    public InitializerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the activation page when the device is online, else asks the screen for its connection dialog. */
    public void restart() {
        NetworkInfo network = getContext().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            loadUrl(StartupPresenter.serverUrl(getContext()));
        } else {
            ((StartupActivity) getContext()).showConnectionDialog();
        }
    }

    public interface InitializerListener {
    }
}
