package app.player.model;

import java.util.concurrent.atomic.AtomicBoolean;

/** Set by the first Back press in playback; a second press while it is set leaves. */
public final class PlaybackFlag {
    public static final AtomicBoolean handled = new AtomicBoolean();
}
