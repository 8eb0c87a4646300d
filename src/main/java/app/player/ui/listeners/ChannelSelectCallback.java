package app.player.ui.listeners;

import io.reactivex.functions.Consumer;

/**
 * Stateless, so one shared INSTANCE serves every subscription.
 */
public final class ChannelSelectCallback implements Consumer<Integer> {
    public static final ChannelSelectCallback INSTANCE = new ChannelSelectCallback();

    @Override
    public final void accept(Integer updatedRows) {
    }
}
