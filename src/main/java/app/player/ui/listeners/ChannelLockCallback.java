package app.player.ui.listeners;

import io.reactivex.functions.Consumer;

/**
 * Stateless, so one shared INSTANCE serves every subscription.
 */
public final class ChannelLockCallback implements Consumer<Integer> {
    public static final ChannelLockCallback INSTANCE = new ChannelLockCallback();

    @Override
    public final void accept(Integer updatedRows) {
    }
}
