package unnamed;

/**
 * A section heading of the navigation drawer; it cannot be clicked.
 */
public class DrawerHeader {

    private final String title;

    public DrawerHeader(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
