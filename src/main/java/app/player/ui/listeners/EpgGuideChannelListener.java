/*
 * Channel-click listener for the guide view that only stores the guide activity and declares no
 * method of its own.
 */
package app.player.ui.listeners;

import com.player.blacktv.presentation.view.activity.EpgActivity;
import com.player.blacktv.presentation.view.custom.GuideView;

public final class EpgGuideChannelListener implements GuideView.OnChannelClickListener {
    public final EpgActivity activity;

    public EpgGuideChannelListener(EpgActivity epgActivity) {
        this.activity = epgActivity;
    }
}
