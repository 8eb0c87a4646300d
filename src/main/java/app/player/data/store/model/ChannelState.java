package app.player.data.store.model;

import app.player.data.store.PinManager;

public class ChannelState {
    public boolean locked;
    public boolean favorite;
    public String group;

    /** True when the channel's group is locked. */
    public static boolean isRestricted(ChannelState state) {
        return state.group != null && PinManager.getInstance().lockedGroups.contains(state.group);
    }
}
