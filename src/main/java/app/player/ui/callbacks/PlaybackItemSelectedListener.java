/*
 * Selection listener for the playback controls. With auto-click on, it clicks a control as soon as
 * it is focused, and it records whether play/pause is the selected item.
 */
package app.player.ui.callbacks;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.player.blacktv.R;
import com.player.blacktv.presentation.view.fragments.PlaybackFragment;

public final class PlaybackItemSelectedListener implements OnItemViewSelectedListener {
    public final PlaybackFragment fragment;

    public PlaybackItemSelectedListener(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Auto-click needs the overlay visible and no seek in progress. It clicks the child with
        // id button inside the selected item's view, if that view is a ViewGroup that has one.
        if (fragment.autoClickSelected && fragment.overlayVisible && !fragment.seeking && itemViewHolder != null) {
            View itemView = itemViewHolder.view;
            if (itemView instanceof ViewGroup) {
                View button = itemView.findViewById(R.id.button);
                if (button != null) {
                    button.performClick();
                }
            }
        }

        // This flag is set on every selection, including null items. PlaybackKeyListener only
        // takes over keys while it is true.
        if (item instanceof PlaybackControlsRow.PlayPauseAction) {
            fragment.controlsRowSelected = true;
        } else {
            fragment.controlsRowSelected = false;
        }
    }
}
