package app.map;

/**
 * The position button's menu while navigating: its exit entry ends the navigation.
 */
class NavigationMenu extends wmdev.ui.Menu {
    private final MapScreen screen;

    NavigationMenu(MapScreen screen) {
        this.screen = screen;
    }

    public boolean onChoice(boolean chosen, Object entry, int row) {
        if (chosen && ((wmdev.ui.ListEntry) entry).text == wmdev.lang.Texts.exit) {
            screen.setNavigation(false, null, null);
        }
        return true;
    }
}
