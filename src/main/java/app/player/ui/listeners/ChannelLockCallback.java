package app.player.ui.listeners;

import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import app.player.data.store.model.Channel;

import io.reactivex.functions.Consumer;

/**
 * Stateless, so one shared INSTANCE serves every subscription. The value must be an Integer or the
 * cast throws.
 */
public final class ChannelLockCallback implements Consumer {
    public static final ChannelLockCallback INSTANCE = new ChannelLockCallback();

    @Override
    public final void accept(Object value) {
        Integer updatedRows = (Integer) value;
        Channel selected = PlaybackActivity.selectedChannel;
    }
}
