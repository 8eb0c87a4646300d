/*
 * Listens to guide scrolling and list over-scroll for the guide activity. Only the start of an
 * over-scroll acts, and it sends focus to the channel filter.
 */
package app.player.ui.listeners;

import com.player.blacktv.presentation.view.activity.EpgActivity;
import com.player.blacktv.presentation.view.custom.GuideView;
import com.player.blacktv.presentation.view.custom.LeanbackRecyclerView;

/**
 * Over-scroll past the first guide row moves focus to the channel filter.
 */
public final class EpgScrollListener implements GuideView.OnScrollListener, LeanbackRecyclerView.OnItemOverScrollListener {
    public final EpgActivity activity;

    public EpgScrollListener(EpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOverScrollStart(final boolean start) {
        // Focus moves whatever the start flag holds, and the end event is ignored.
        this.activity.channelFilter.requestFocus();
    }

    @Override
    public void onOverScrollEnd(final boolean end) {
    }
}
