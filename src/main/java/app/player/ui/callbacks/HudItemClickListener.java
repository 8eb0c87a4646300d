package app.player.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import app.player.adapters.MenuItem;

public final class HudItemClickListener implements AdapterView.OnItemClickListener {
    public final HudMenuFragment hud;

    public HudItemClickListener(HudMenuFragment hud) {
        this.hud = hud;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuItem item = hud.items.get(position);
        if (hud.listener != null) {
            hud.listener.onMenuItemChosen(item.id, item.label);
        }
    }
}
