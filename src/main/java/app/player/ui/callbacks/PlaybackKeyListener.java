/*
 * Key handler that, while play/pause is the selected control, turns D-pad and back keys into skip
 * and overlay actions on the playback fragment.
 */
package app.player.ui.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.player.blacktv.presentation.view.fragments.PlaybackFragment;

public final class PlaybackKeyListener implements View.OnKeyListener {
    public final PlaybackFragment fragment;

    public PlaybackKeyListener(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean result;

        // Key-up events and keys pressed while play/pause is not selected are never consumed. Only
        // the four handled key groups return true; any other key falls through as false.
        if ((result = event.getAction() != KeyEvent.ACTION_UP && fragment.controlsRowSelected)) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                fragment.playbackGlue.skipForward();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                fragment.playbackGlue.skipBack();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                fragment.hideOverlay(true);
                fragment.autoClickSelected = false;
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                fragment.hideOverlay(true);
                fragment.autoClickSelected = false;
            } else {
                result = false;
            }
        }
        return result;
    }
}
