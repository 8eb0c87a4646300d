/*
 * Event-click listener for the guide view that keeps a reference to the guide activity and
 * declares no method of its own.
 */
package app.player.ui.listeners;

import com.player.blacktv.presentation.view.activity.EpgActivity;
import com.player.blacktv.presentation.view.custom.GuideView;

public final class EpgEventClickListener implements GuideView.OnEventClickListener {
    public final EpgActivity activity;

    public EpgEventClickListener(EpgActivity epgActivity) {
        this.activity = epgActivity;
    }
}
