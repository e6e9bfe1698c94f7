package wmdev.apps.navigator;

/**
 * Told when navigation starts or stops and when the GPS becomes active.
 */
public interface NavigationListener {
    void setNavigation(boolean started, String file, wmdev.util.RouteOptions options);

    void setGpsActive(boolean active);
}
