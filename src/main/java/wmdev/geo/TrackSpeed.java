package wmdev.geo;

import java.util.LinkedList;

/**
 * Speed from the positions of the last fixes: at most size fixes spanning at most maxSeconds.
 */
public class TrackSpeed {
    private final int size;
    private final float maxSeconds;
    private final LinkedList<LocationFix> fixes;

    public TrackSpeed(final int size, final float maxSeconds) {
        this.size = size;
        this.maxSeconds = maxSeconds;
        this.fixes = new LinkedList<LocationFix>();
    }

    public void add(final LocationFix fix) {
        this.fixes.addLast(fix);
        while (this.fixes.size() > this.size || (fix.getTime() - this.fixes.getFirst().getTime()) / 1000.0f > this.maxSeconds) {
            this.fixes.removeFirst();
        }
    }

    /**
     * km/h, 0 until two fixes apart in time are kept.
     */
    public float getSpeed() {
        double distance = 0.0;
        GeoPoint previous = null;
        for (final LocationFix fix : this.fixes) {
            if (previous != null) {
                distance += previous.distanceTo(fix.getPoint());
            }
            previous = fix.getPoint();
        }
        final long millis = this.fixes.isEmpty() ? 0L : this.fixes.getLast().getTime() - this.fixes.getFirst().getTime();
        if (millis <= 0L) {
            return 0.0f;
        }
        return (float)(distance / millis * 3600.0);
    }
}
