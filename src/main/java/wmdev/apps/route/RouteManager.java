/*
 * Holds one shared route state: start marks a route active and not paused, and stop marks it
 * inactive.
 */
package wmdev.apps.route;

/**
 * Whether a route is running, and whether it is paused.
 */
public class RouteManager {
    private static final RouteManager manager = new RouteManager();
    private boolean active;
    private boolean paused;

    public static RouteManager getInstance() {
        return RouteManager.manager;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void start() {
        this.active = true;
        this.paused = false;
    }

    public void stop() {
        // The paused flag stays as it was; only start clears it.
        this.active = false;
    }
}
