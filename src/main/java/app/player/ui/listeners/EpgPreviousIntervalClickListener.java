package app.player.ui.listeners;

import android.view.View;

import com.player.blacktv.presentation.view.activity.EpgActivity;

import app.player.ui.adapters.ChannelNavigator;

public final class EpgPreviousIntervalClickListener implements View.OnClickListener {
    public final EpgActivity activity;

    public EpgPreviousIntervalClickListener(EpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.channelNavigator.move(ChannelNavigator.Direction.BACKWARD);
    }
}
