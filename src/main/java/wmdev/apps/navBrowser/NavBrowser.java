package wmdev.apps.navBrowser;

/**
 * Browses the navigation's places; reset drops the place browsed.
 */
public class NavBrowser {
    public static final NavBrowser instance = new NavBrowser();
    public Object selection;

    public void reset() {
        this.selection = null;
    }
}
