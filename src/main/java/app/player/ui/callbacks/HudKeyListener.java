/*
 * Key handler for the HUD menu grid that decides which keys reach the grid: returning true
 * consumes a key, and false lets the grid handle it.
 */
package app.player.ui.callbacks;

import android.view.KeyEvent;
import android.view.View;

import app.player.util.ViewUtils;

public final class HudKeyListener implements View.OnKeyListener {
    public final HudMenuFragment hud;

    public HudKeyListener(HudMenuFragment hud) {
        this.hud = hud;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // While the adapter or grid is unset, every key is consumed. Otherwise select and back
        // keys pass, UP passes from position 4 up, DOWN passes from position 3 down, and
        // LEFT/RIGHT pass inside the list. For example, at position 2 UP is consumed, and at 5 it
        // passes. LEFT at 0, RIGHT at the last item and unlisted keys are consumed.
        return hud.adapter == null ||
                hud.grid == null ||
                !ViewUtils.isSelectKey(keyCode) &&
                        (keyCode != KeyEvent.KEYCODE_DPAD_UP || hud.grid.getSelectedItemPosition() <= 3) &&
                        (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || hud.grid.getSelectedItemPosition() >= 4) &&
                        keyCode != KeyEvent.KEYCODE_BACK &&
                        keyCode != KeyEvent.KEYCODE_ESCAPE &&
                        keyCode != KeyEvent.KEYCODE_BUTTON_B &&
                        (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT && keyCode != KeyEvent.KEYCODE_DPAD_LEFT ||
                                hud.grid.getSelectedItemPosition() == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                                hud.grid.getSelectedItemPosition() == hud.adapter.getCount() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
    }
}
