package pl.brivinor.wykop.models;

/**
 * Clickable drawer row. icon is a drawable resource, 0 for none; small rows are never marked
 * selected.
 */
public class MenuPosition extends MenuObj {

    private final String name;
    private final int icon;
    private final boolean small;
    private boolean selected;

    public MenuPosition(String name, int icon, boolean small) {
        this.name = name;
        this.icon = icon;
        this.small = small;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSmall() {
        return small;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
