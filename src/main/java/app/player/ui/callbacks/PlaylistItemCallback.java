/*
 * OptionsDialog listener that carries a playlist fragment, an item position and a tag, all fixed
 * at construction.
 */
package app.player.ui.callbacks;

import com.player.blacktv.presentation.view.fragments.PlaylistFragment;

import app.player.adapters.options.dialog.OptionsDialog;

public final class PlaylistItemCallback implements OptionsDialog.Listener {
    public final PlaylistFragment fragment;
    public final int position;
    public final String tag;

    public PlaylistItemCallback(PlaylistFragment fragment, int position, String tag) {
        this.fragment = fragment;
        this.position = position;
        this.tag = tag;
    }
}
