package app.player.ui.callbacks;

import com.player.blacktv.presentation.view.fragments.PlaylistFragment;

import io.reactivex.functions.Consumer;

public final class PlaylistPositionConsumer implements Consumer<Integer> {
    /**
     * Stateless, so one shared instance serves every subscription.
     */
    public static final PlaylistPositionConsumer INSTANCE = new PlaylistPositionConsumer();

    @Override
    public final void accept(Integer position) {
        // The emitted position is ignored; only the static field is read.
        int lastPosition = PlaylistFragment.lastSelectedPosition;
    }
}
