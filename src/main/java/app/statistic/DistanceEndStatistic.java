/*
 * Reports how far remains along the loaded track, as the track's length minus the along-track
 * distance that the summary gives for the current point. Live fixes and recorded points both go
 * through updateFromRecord. With no loaded track the statistic becomes unavailable and reads 0
 * without notifying listeners.
 */
package app.statistic;

import wmdev.geo.GeoPoint;
import wmdev.geo.LocationFix;

public class DistanceEndStatistic extends wmdev.statistic.StatisticValue {
    public static int key;
    private static String nameResource;
    private static String descriptionResource;
    private wmdev.track.Track source;
    private int lastValue;
    private int startValue;
    
    static {
        DistanceEndStatistic.key = -3000000;
        DistanceEndStatistic.nameResource = wmdev.lang.Texts.distanceEndName;
        DistanceEndStatistic.descriptionResource = wmdev.lang.Texts.distanceEndDescription;
    }
    
    public DistanceEndStatistic(final int key) {
        super(key, DistanceEndStatistic.nameResource, DistanceEndStatistic.descriptionResource, 1000, "statistic_distance_end.png");
        this.source = null;
        this.lastValue = -3000000;
        this.startValue = -3000000;
        DistanceEndStatistic.key = key;
    }
    
    @Override
    public void update(final LocationFix locationFix, final int type) {
        if (locationFix != null) {
            this.updateFromRecord(locationFix.getPoint(), type);
        }
    }
    
    @Override
    public void updateFromRecord(final GeoPoint locationFix, final int type) {
        this.source = wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager().getLoadedTrack();
        if (this.source == null) {
            this.available = false;
            this.value = 0;
        }
        else {
            final int distanceStart = (int)this.source.summary.getLength();
            final int distanceToEnd = this.source.summary.getDistanceAlong(locationFix);
            // For a 5000 m track and a point 1200 m along it, the result is 3800.
            final int value = distanceStart - distanceToEnd;
            // While value still holds the unset marker, the first result is replaced by 0; from
            // the next call on the real difference is stored.
            if (this.value != -3000000) {
                this.value = value;
            }
            else {
                this.value = 0;
            }
            this.available = true;
            this.notifyChanged();
        }
    }
    
    @Override
    public void reset() {
        super.reset();
    }
}
