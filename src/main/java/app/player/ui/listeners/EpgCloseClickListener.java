/*
 * Click handler that closes the program guide through the activity's closeGuide; it holds nothing
 * but the activity.
 */
package app.player.ui.listeners;

import android.view.View;

import com.player.blacktv.presentation.view.activity.EpgActivity;

public final class EpgCloseClickListener implements View.OnClickListener {
    public final EpgActivity activity;

    public EpgCloseClickListener(EpgActivity epgActivity) {
        this.activity = epgActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.closeGuide();
    }
}
