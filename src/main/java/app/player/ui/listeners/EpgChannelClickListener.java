/*
 * Opens playback for a channel clicked in the guide's channel list. It passes the clicked position
 * and the activity's selected group position as extras, then closes the guide screen.
 */
package app.player.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.util.Util;
import com.player.blacktv.presentation.view.activity.EpgActivity;
import com.player.blacktv.presentation.view.activity.PlaybackActivity;
import com.player.blacktv.presentation.view.custom.LeanbackRecyclerView;

import app.player.data.store.model.ChannelItem;
import app.player.ui.adapters.ChannelNavigator;

public final class EpgChannelClickListener implements LeanbackRecyclerView.OnItemClickListener {
    public final EpgActivity activity;

    public EpgChannelClickListener(EpgActivity epgActivity) {
        this.activity = epgActivity;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // Clicks do nothing while canPlay() is false.
        if (activity.canPlay()) {
            int groupPosition = activity.selectedGroupPosition;
            Intent intent = new Intent(activity, PlaybackActivity.class);
            intent.putExtra("playlist_position", position);
            intent.putExtra("group_position", groupPosition);
            ChannelNavigator navigator = activity.channelNavigator;
            if (navigator != null) {
                // Before the start, the chosen channel is also set on the static
                // PlaybackActivity.selectedChannel; with no navigator or no item, only the two
                // position extras are passed.
                ChannelItem item = navigator.getChannelItem(position);
                if (item != null) {
                    PlaybackActivity.selectedChannel = item.channel;
                }
            }
            activity.startActivity(intent);
            // On SDK 21 and later finishAfterTransition lets a running activity transition end
            // before the guide closes; older versions finish at once.
            if (Util.SDK_INT > 20) {
                activity.finishAfterTransition();
            } else {
                activity.finish();
            }
        }
    }
}
