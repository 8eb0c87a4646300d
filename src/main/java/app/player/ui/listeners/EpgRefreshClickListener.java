/*
 * Click handler for the guide's refresh control; it reloads channel data through the activity's
 * refreshChannels and keeps no other state.
 */
package app.player.ui.listeners;

import android.view.View;

import com.player.blacktv.presentation.view.activity.EpgActivity;

public final class EpgRefreshClickListener implements View.OnClickListener {
    public final EpgActivity activity;

    public EpgRefreshClickListener(EpgActivity epgActivity) {
        this.activity = epgActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.refreshChannels();
    }
}
