/*
 * Shared singleton Consumer that accepts each emitted position and discards it.
 */
package app.player.ui.callbacks;

import io.reactivex.functions.Consumer;

public final class PlaylistPositionConsumer implements Consumer<Integer> {
    public static final PlaylistPositionConsumer INSTANCE = new PlaylistPositionConsumer();

    @Override
    public final void accept(Integer position) {
        // The emitted position is ignored.
    }
}
