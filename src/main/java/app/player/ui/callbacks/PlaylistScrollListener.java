/*
 * Scroll listener that carries a playlist fragment and the channel it was created for.
 */
package app.player.ui.callbacks;

import com.player.blacktv.presentation.view.custom.VerticalLeanbackRecyclerView;
import com.player.blacktv.presentation.view.fragments.PlaylistFragment;

import app.player.data.store.model.Channel;

public final class PlaylistScrollListener implements VerticalLeanbackRecyclerView.ScrollListener {
    public final PlaylistFragment fragment;
    public final Channel data;

    public PlaylistScrollListener(PlaylistFragment fragment, Channel data) {
        this.fragment = fragment;
        this.data = data;
    }
}
