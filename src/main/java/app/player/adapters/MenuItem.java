package app.player.adapters;

public class MenuItem {
    public final int id;
    public final String label;
    public final String description;
    public final int icon;

    public MenuItem(int id, String label, String description, int icon) {
        this.id = id;
        this.label = label;
        this.description = description;
        this.icon = icon;
    }
}
