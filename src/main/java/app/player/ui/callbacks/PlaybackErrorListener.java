/*
 * Load-error policy listener that filters playback load errors and, for errors worth reporting,
 * posts a PlaybackErrorRunnable to the fragment's UI thread.
 */
package app.player.ui.callbacks;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.player.blacktv.presentation.view.fragments.PlaybackFragment;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;

import app.player.model.LoadErrorPolicy;

public final class PlaybackErrorListener implements LoadErrorPolicy.Listener {
    public final PlaybackFragment fragment;

    public PlaybackErrorListener(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadError(int dataType, long elapsedMs, IOException exception, int errorCount) {
        // Reports only while the fragment has an activity, and only for socket timeouts or from
        // the fourth error on (errorCount > 3). Plain EOFExceptions and HTTP source errors
        // wrapping an IOException caused by EOF are never reported. Example: a timeout at count 1
        // is reported; a generic IOException at count 3 is not, but at count 4 it is.
        if (fragment.getActivity() != null &&
                (exception instanceof SocketTimeoutException || errorCount > 3) &&
                !(exception instanceof EOFException) &&
                (!(exception instanceof HttpDataSource.HttpDataSourceException) ||
                !(exception.getCause() instanceof IOException) ||
                !(exception.getCause().getCause() instanceof EOFException))) {
                    fragment.getActivity().runOnUiThread(new PlaybackErrorRunnable(fragment, exception));
        }
    }
}
