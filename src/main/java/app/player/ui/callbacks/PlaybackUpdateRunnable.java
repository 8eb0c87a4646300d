package app.player.ui.callbacks;

import com.player.blacktv.presentation.view.fragments.PlaybackFragment;

public final class PlaybackUpdateRunnable implements Runnable {
    public final PlaybackFragment fragment;

    public PlaybackUpdateRunnable(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // item is read when the runnable runs, not when it is built, so later changes are
        // picked up.
        fragment.updatePlayback(fragment.item);
    }
}
