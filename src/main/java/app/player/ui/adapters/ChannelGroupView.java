package app.player.ui.adapters;

public final class ChannelGroupView {
    public interface ChangeListener {
    }
}
