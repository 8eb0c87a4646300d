/*
 * Holds a reference to a playlist fragment.
 */
package app.player.ui.callbacks;

import com.player.blacktv.presentation.view.fragments.PlaylistFragment;

public final class PlaylistFragmentHolder {
    public final PlaylistFragment fragment;

    public PlaylistFragmentHolder(PlaylistFragment fragment) {
        this.fragment = fragment;
    }
}
