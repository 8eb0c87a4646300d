/*
 * Refresh listener that closes the playlist's loading dialog and then redraws the channel and
 * group lists.
 */
package app.player.ui.callbacks;

import androidx.fragment.app.DialogFragment;

import com.player.blacktv.presentation.view.fragments.PlaylistFragment;

public final class PlaylistRefreshListener implements PlaylistFragment.OnRefreshListener {
    public final PlaylistFragment fragment;

    public PlaylistRefreshListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        DialogFragment dialog = fragment.loadingDialog;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            // Nothing is refreshed when no loading dialog is set. The groups adapter is refreshed
            // only when a channels adapter is also present.
            if (fragment.channelsAdapter != null) {
                fragment.channelsAdapter.notifyDataSetChanged();
                if (fragment.groupsAdapter != null) {
                    fragment.groupsAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
