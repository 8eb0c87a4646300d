/*
 * Turns left and right D-pad presses into backward and forward time moves of the guide's channel
 * navigator, and reports those keys as handled.
 */
package app.player.ui.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.player.blacktv.presentation.view.activity.EpgActivity;

import app.player.ui.adapters.ChannelNavigator;

import java.util.Objects;

public final class EpgKeyListener implements View.OnKeyListener {
    public final EpgActivity activity;

    public EpgKeyListener(EpgActivity epgActivity) {
        this.activity = epgActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        Objects.requireNonNull(activity);
        int action = keyEvent.getAction();
        boolean handled = false;
        // Left/right keys move the guide backward/forward in time
        if (action != KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                activity.channelNavigator.move(ChannelNavigator.Direction.BACKWARD);
            } else {
                if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return handled;
                }
                activity.channelNavigator.move(ChannelNavigator.Direction.FORWARD);
            }
            handled = true;
        }
        return handled;
    }
}
