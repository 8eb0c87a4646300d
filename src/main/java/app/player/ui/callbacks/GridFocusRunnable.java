package app.player.ui.callbacks;

import android.widget.GridView;

public final class GridFocusRunnable implements Runnable {
    public final HudMenuFragment hud;

    public GridFocusRunnable(HudMenuFragment hud) {
        this.hud = hud;
    }

    @Override
    public void run() {
        GridView grid = hud.grid;
        grid.requestFocus();
        grid.setSelection(grid.getCheckedItemPosition());
    }
}
