package app.player.adapters.options.dialog;

public final class OptionsDialog {
    public interface Listener {
    }
}
