/*
 * Collects location fixes in the order they are added and updates running values with each one:
 * the path length up to that fix, the highest and lowest points with a known altitude, and the top
 * fix speed. The inner Summary works only from those stored values to report length, duration,
 * speeds and distance along the track. Lengths are built from the previous fix, so fixes must be
 * added in track order.
 */
package wmdev.track;

import java.util.ArrayList;
import java.util.List;

import wmdev.geo.GeoPoint;
import wmdev.geo.LocationFix;

/**
 * A track of fixes in memory, with its summary and its highest and lowest points.
 */
public class Track {
    public final Summary summary;
    public GeoPoint highestPoint;
    public GeoPoint lowestPoint;
    private final List<LocationFix> fixes;
    private final List<Double> distances;
    private float maxSpeed;

    public Track() {
        this.summary = new Summary();
        this.fixes = new ArrayList<LocationFix>();
        this.distances = new ArrayList<Double>();
    }

    public void add(final LocationFix fix) {
        final GeoPoint point = fix.getPoint();
        double length = 0.0;
        if (!this.fixes.isEmpty()) {
            // The length so far is the last stored length plus the step from the previous fix,
            // e.g. 120 m plus a 30 m step gives 150 m; the first fix gets 0.
            length = this.summary.getLength() + this.fixes.get(this.fixes.size() - 1).getPoint().distanceTo(point);
        }
        this.fixes.add(fix);
        this.distances.add(length);
        // A point with a NaN altitude is kept out of the extremes, so it can never become the
        // first highest or lowest point.
        if (!Float.isNaN(point.getAltitude())) {
            if (this.highestPoint == null || point.getAltitude() > this.highestPoint.getAltitude()) {
                this.highestPoint = point;
            }
            if (this.lowestPoint == null || point.getAltitude() < this.lowestPoint.getAltitude()) {
                this.lowestPoint = point;
            }
        }
        // maxSpeed starts at 0, so a negative fix speed never raises it.
        this.maxSpeed = Math.max(this.maxSpeed, fix.getSpeed());
    }

    public class Summary {
        /**
         * Metres along the points.
         */
        public double getLength() {
            return Track.this.distances.isEmpty() ? 0.0 : Track.this.distances.get(Track.this.distances.size() - 1);
        }

        /**
         * Seconds from the first fix to the last.
         */
        public long getDuration() {
            if (Track.this.fixes.isEmpty()) {
                return 0L;
            }
            // Fix times are divided by 1000, so 65 500 apart gives 65 seconds; the remainder is
            // dropped.
            return (Track.this.fixes.get(Track.this.fixes.size() - 1).getTime() - Track.this.fixes.get(0).getTime()) / 1000L;
        }

        /**
         * The average or, with maximum, the highest fix speed, in tenths of km/h.
         */
        public float getSpeed(final boolean maximum) {
            if (maximum) {
                // The factor 36 is 3.6 × 10, turning metres per second into tenths of km/h: 5 m/s
                // gives 180, that is 18.0 km/h.
                return Track.this.maxSpeed * 36.0f;
            }
            final long duration = this.getDuration();
            // For example, 1500 m over 300 s is 5 m/s, giving 180; a zero duration (one fix, or
            // equal times) returns 0 instead of dividing by zero.
            return (duration > 0L) ? (float)(this.getLength() / duration * 36.0) : 0.0f;
        }

        /**
         * Metres along the track to its point nearest the given one.
         */
        public int getDistanceAlong(final GeoPoint point) {
            int nearest = 0;
            for (int i = 1; i < Track.this.fixes.size(); ++i) {
                // Only a strictly smaller distance moves the choice, so on a tie the earlier fix
                // wins.
                if (Track.this.fixes.get(i).getPoint().distanceTo(point) < Track.this.fixes.get(nearest).getPoint().distanceTo(point)) {
                    nearest = i;
                }
            }
            // With no fixes this is 0; the stored metres are truncated to an int.
            return Track.this.distances.isEmpty() ? 0 : Track.this.distances.get(nearest).intValue();
        }
    }
}
