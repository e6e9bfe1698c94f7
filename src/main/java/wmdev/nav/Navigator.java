package wmdev.nav;

import wmdev.geo.GeoPoint;

/**
 * The route from the last searched start to the target; distance is -3000000 while either is unset.
 */
public class Navigator {
    private static final Navigator instance = new Navigator();

    private GeoPoint start;
    private GeoPoint target;
    private double distance = -3000000;

    public static Navigator getInstance() {
        return Navigator.instance;
    }

    public GeoPoint getStart() {
        return this.start;
    }

    public void setStart(final GeoPoint start) {
        this.start = start;
    }

    public GeoPoint getTarget() {
        return this.target;
    }

    /**
     * A target starts navigation along the route, and none stops it, on the UI thread.
     */
    public void setTarget(final GeoPoint target) {
        this.target = target;
        final wmdev.overlay.MapOverlay route = target == null ? null : new wmdev.overlay.MapOverlay();
        if (route != null) {
            for (final GeoPoint point : new GeoPoint[] {this.start, target}) {
                if (point != null) {
                    route.getPoints().add(new wmdev.overlay.RoutePoint(point.getLatitude(), point.getLongitude()));
                }
            }
        }
        wmdev.util.UiThread.post(() -> wmdev.apps.navigator.Navigator.getInstance().setNavigation(route, null, new wmdev.util.RouteOptions()));
    }

    public double getDistance() {
        return this.distance;
    }

    public synchronized void update() {
        this.distance = this.start != null && this.target != null ? this.start.distanceTo(this.target) : -3000000;
    }
}
