/*
 * Mirrors the loaded track's total length as an integer value, refreshed on every update whatever
 * fix is passed in.
 */
package app.statistic;

import wmdev.geo.LocationFix;

public class DistanceStatistic extends wmdev.statistic.StatisticValue {
    public static int key;
    private static String nameResource;
    private static String descriptionResource;
    
    static {
        DistanceStatistic.key = -3000000;
        DistanceStatistic.nameResource = wmdev.lang.Texts.distanceName;
        DistanceStatistic.descriptionResource = wmdev.lang.Texts.distanceDescription;
    }
    
    public DistanceStatistic(final int key) {
        super(key, DistanceStatistic.nameResource, DistanceStatistic.descriptionResource, 1000, "statistic_distance.png");
        DistanceStatistic.key = key;
    }
    
    @Override
    public void update(final LocationFix locationFix, final int type) {
        final wmdev.apps.tracking.TrackManager trackRecord = wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager();
        final wmdev.track.Track currentTrackRecord = trackRecord.getLoadedTrack();
        // Without a loaded track the value returns to the unset marker; listeners are notified in
        // both branches.
        if (currentTrackRecord == null) {
            this.available = false;
            this.value = -3000000;
        }
        else {
            this.available = true;
            this.value = (int)currentTrackRecord.summary.getLength();
        }
        this.notifyChanged();
    }
}
