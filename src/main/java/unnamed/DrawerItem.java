package unnamed;

/**
 * An entry of the navigation drawer: its text, an icon (-1 for none) and the id that
 * MainActivity.selectMenuItem switches on.
 */
public class DrawerItem {

    private final String title;
    private final int icon;
    private final int id;

    public DrawerItem(String title, int icon, int id) {
        this.title = title;
        this.icon = icon;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }
}
