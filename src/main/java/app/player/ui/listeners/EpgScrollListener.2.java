package app.player.ui.listeners;

import com.player.blacktv.presentation.view.activity.EpgActivity;
import com.player.blacktv.presentation.view.custom.LeanbackRecyclerView;

public class EpgScrollListener implements LeanbackRecyclerView.OnItemOverScrollListener {
    public final EpgActivity activity;

    public EpgScrollListener(final EpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOverScrollStart(final boolean b) {
        this.activity.channelFilter.requestFocus();
    }

    @Override
    public void onOverScrollEnd(final boolean b) {
    }
}
