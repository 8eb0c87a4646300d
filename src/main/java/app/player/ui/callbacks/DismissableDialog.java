package app.player.ui.callbacks;

public interface DismissableDialog {
    void dismiss();
}
