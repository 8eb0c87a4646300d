/*
 * Feeds each new paged channel list for the selected group into the guide's channel navigator, and
 * records which group is now on screen.
 */
package app.player.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.player.blacktv.presentation.view.activity.EpgActivity;

import app.player.data.store.model.ChannelItem;

import java.util.Objects;

public final class EpgGroupObserver implements Observer<PagedList<ChannelItem>> {
    public final EpgActivity activity;

    @Override
    public final void onChanged(PagedList<ChannelItem> list) {
        // Clear the old list first when the group changed
        if (!Objects.equals(activity.displayedGroup, activity.selectedGroup)) {
            // Submitting null first drops the previous group's items, so the new group's list is
            // not diffed against items of an unrelated group.
            activity.channelNavigator.differ.submitList(null);
        }
        activity.displayedGroup = activity.selectedGroup;
        activity.channelNavigator.differ.submitList(list);
    }

    public EpgGroupObserver(EpgActivity epgActivity) {
        this.activity = epgActivity;
    }
}
