package app.player.model;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.IOException;

/** Reports every load error to its listener, then retries as the default policy does. */
public class LoadErrorPolicy extends DefaultLoadErrorHandlingPolicy {
    public final Listener listener;

    public LoadErrorPolicy(Listener listener) {
        this.listener = listener;
    }

    @Override
    public long getRetryDelayMsFor(LoadErrorInfo info) {
        listener.onLoadError(info.mediaLoadData.dataType, info.loadEventInfo.loadDurationMs, info.exception, info.errorCount);
        return super.getRetryDelayMsFor(info);
    }

    public interface Listener {
        void onLoadError(int dataType, long elapsedMs, IOException exception, int errorCount);
    }
}
