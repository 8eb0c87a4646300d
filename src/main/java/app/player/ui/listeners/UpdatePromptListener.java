package app.player.ui.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.app.ActivityCompat;

import app.player.download.UpdateDownloader;
import app.player.presentation.StartupPresenter;

import com.player.blacktv.presentation.view.activity.StartupActivity;

/**
 * Starts the update download when the dialog button is pressed. The pressed button is not
 * checked, so any button starts it.
 */
public final class UpdatePromptListener implements DialogInterface.OnClickListener {
    public final StartupActivity activity;

    public UpdatePromptListener(final StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final StartupPresenter presenter = this.activity.presenter;
        // The downloader is stored on the presenter in both branches, including when only a
        // permission request is made below.
        final UpdateDownloader downloader = new UpdateDownloader(presenter.activity, presenter.new DownloadListener());
        presenter.downloader = downloader;
        final String updateUrl = presenter.updateInfo.getUpdateUrl();
        final Context context = downloader.activity;
        // The download needs storage access; ask for it first when it is missing.
        if (context.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            // When the permission is missing, only the request (code 1) is made. Nothing is
            // downloaded in this call.
            ActivityCompat.requestPermissions(downloader.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        } else {
            downloader.download(updateUrl);
        }
    }
}
