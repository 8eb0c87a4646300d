/*
 * Runnable that calls the activity's updateGuide each time it runs; it holds only the activity.
 */
package app.player.ui.listeners;

import com.player.blacktv.presentation.view.activity.EpgActivity;

public final class EpgRefreshTask implements Runnable {
    public final EpgActivity activity;

    public EpgRefreshTask(EpgActivity epgActivity) {
        this.activity = epgActivity;
    }

    @Override
    public final void run() {
        activity.updateGuide();
    }
}
