/*
 * Shares one instance that collects the point of each position it gets while a session is set.
 * start and stop only set and clear the session; the points are kept until reset, even after stop.
 */
package wmdev.tracking;

import java.util.ArrayList;
import java.util.List;

import wmdev.geo.GeoPoint;
import wmdev.geo.Position;

/**
 * Keeps the points of the positions given while a session is tracked.
 */
public class Tracker {
    private static final Tracker tracker = new Tracker();
    private final List<GeoPoint> points = new ArrayList<>();
    private Object session;

    public static Tracker getInstance() {
        return Tracker.tracker;
    }

    public boolean isActive() {
        return this.session != null;
    }

    public void start(Object session) {
        this.session = session;
    }

    public void stop(Object session) {
        this.session = null;
    }

    public void reset() {
        this.points.clear();
    }

    public void onPosition(Position position) {
        // Positions that are null, or that arrive outside a session, are dropped.
        if (this.isActive() && position != null) {
            this.points.add(position.getPoint());
        }
    }

    /**
     * This is the live list, so callers see later additions and resets.
     */
    public List<GeoPoint> getPoints() {
        return this.points;
    }
}
