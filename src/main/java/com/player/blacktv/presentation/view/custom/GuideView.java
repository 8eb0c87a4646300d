package com.player.blacktv.presentation.view.custom;

/** The guide's callback types, one per ChannelNavigator slot. */
public final class GuideView {
    public interface OnEventClickListener {
    }

    public interface OnChannelClickListener {
    }

    public interface OnProgramClickListener {
    }

    public interface OnScrollListener {
    }
}
