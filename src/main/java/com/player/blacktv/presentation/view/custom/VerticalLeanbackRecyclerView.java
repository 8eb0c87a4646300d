/*
 * Holds only ScrollListener, an empty interface with no methods.
 */
package com.player.blacktv.presentation.view.custom;

public final class VerticalLeanbackRecyclerView {
    public interface ScrollListener {
    }
}
