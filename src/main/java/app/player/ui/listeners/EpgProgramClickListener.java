/*
 * Program-click listener for the guide view that only stores the guide activity and declares no
 * method of its own.
 */
package app.player.ui.listeners;

import com.player.blacktv.presentation.view.activity.EpgActivity;
import com.player.blacktv.presentation.view.custom.GuideView;

public final class EpgProgramClickListener implements GuideView.OnProgramClickListener {
    public final EpgActivity activity;

    public EpgProgramClickListener(EpgActivity epgActivity) {
        this.activity = epgActivity;
    }
}
