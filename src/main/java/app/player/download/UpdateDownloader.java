package app.player.download;

import android.app.Activity;
import android.os.Environment;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import app.player.presentation.StartupPresenter;

/** Fetches the update into the public Downloads folder and hands the file to the listener. */
public class UpdateDownloader {
    public final Activity activity;
    public final StartupPresenter.DownloadListener listener;

    public UpdateDownloader(Activity activity, StartupPresenter.DownloadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void download(String url) {
        new Thread(() -> {
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(folder, "update.apk");
            folder.mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                ByteStreams.copy(in, out);
                activity.runOnUiThread(() -> listener.onDownloaded(file));
            } catch (Exception e) {
                activity.runOnUiThread(() -> listener.onFailed(e));
            }
        }).start();
    }
}
