package app.map;

/**
 * Closes the map screen's panels once it was left untouched for the given seconds.
 */
class MapIdleWatcher extends wmdev.geo.IdleWatcher {
    private final MapScreen screen;

    MapIdleWatcher(MapScreen screen, int seconds) {
        super(seconds);
        this.screen = screen;
    }

    protected void onIdle() {
        screen.closePanels();
    }
}
