package app.player.ui.listeners;

import com.player.blacktv.presentation.view.activity.EpgActivity;
import com.player.blacktv.presentation.view.custom.GuideView;

/**
 * Only holds the EPG activity; no scroll handling is defined in this class.
 */
public final class EpgScrollListener implements GuideView.OnScrollListener {
    public final EpgActivity activity;

    public EpgScrollListener(EpgActivity activity) {
        this.activity = activity;
    }
}
