/*
 * Dialog button handler that opens the system Wi-Fi settings. If no screen handles that intent, it
 * shows a long toast and closes the startup activity.
 */
package app.player.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.player.blacktv.presentation.view.activity.StartupActivity;

import java.util.Objects;

public final class WifiSettingsClickListener implements DialogInterface.OnClickListener {
    public final StartupActivity activity;

    public WifiSettingsClickListener(StartupActivity startupActivity) {
        this.activity = startupActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Objects.requireNonNull(activity);
        try {
            // Started for a result with request code 0, so the outcome comes back to the
            // activity's onActivityResult under that code.
            activity.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Fix your internet connection and try again", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
