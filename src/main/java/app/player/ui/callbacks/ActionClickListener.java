/*
 * Click handler that, once the host has a player, reports an action on the host's current item to
 * the host's listener, passing -1 and null.
 */
package app.player.ui.callbacks;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final PlayerFragment host;

    public ActionClickListener(PlayerFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (host.player != null) {
            PlayerFragment.Listener listener = host.listener;
            if (listener != null) {
                listener.onItemAction(host.item, -1, null);
            }
        }
    }
}
