package wmdev.nav;

import wmdev.geo.GeoPoint;

/**
 * Searches the route from a start (or the last one, when null) to the destination (or the current
 * target) in the background, then tells the callback on the UI thread.
 */
public class RouteSearch extends wmdev.util.BackgroundTask {
    private final wmdev.ui.Callback callback;
    private final GeoPoint start;
    private Destination destination;

    private RouteSearch(final wmdev.ui.Callback callback, final GeoPoint start) {
        this.callback = callback;
        this.start = start;
    }

    public static RouteSearch create(final wmdev.ui.Callback callback, final GeoPoint start) {
        return new RouteSearch(callback, start);
    }

    public void setDestination(final Destination destination) {
        this.destination = destination;
    }

    public void work() {
        final Navigator navigator = Navigator.getInstance();
        if (this.start != null) {
            navigator.setStart(this.start);
        }
        if (this.destination != null) {
            navigator.setTarget(this.destination.getPoint());
        }
        navigator.update();
    }

    public void finish() {
        this.callback.done();
    }
}
