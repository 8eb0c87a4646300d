/*
 * Copies the name of the channel under the list selection into the activity's currentChannel label
 * as the user moves through the guide's channel list.
 */
package app.player.ui.listeners;

import com.player.blacktv.presentation.view.activity.EpgActivity;
import com.player.blacktv.presentation.view.custom.LeanbackRecyclerView;

import app.player.data.store.model.ChannelItem;
import app.player.ui.adapters.ChannelNavigator;

public final class EpgChannelSelectListener implements LeanbackRecyclerView.OnSelectionListener {
    public final EpgActivity activity;

    public EpgChannelSelectListener(EpgActivity epgActivity) {
        this.activity = epgActivity;
    }

    @Override
    public final void onSelectionChanged(int position) {
        ChannelNavigator navigator = activity.channelNavigator;
        // Nothing happens when the navigator or label is not set yet, or when the position has no
        // loaded item.
        if (navigator != null && activity.currentChannel != null) {
            ChannelItem item = navigator.getChannelItem(position);
            if (item != null) {
                activity.currentChannel.setText(item.channel.name);
            }
        }
    }
}
