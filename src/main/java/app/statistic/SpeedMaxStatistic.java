/*
 * Records the highest speed reported by the speed statistic found under SpeedStatistic's key and
 * stores it multiplied by 10. If nothing is recording and no value is set yet, the maximum from
 * the loaded track's summary is copied once without notifying. Otherwise each available reading
 * that reaches the running maximum replaces it.
 */
package app.statistic;

import wmdev.geo.LocationFix;

public class SpeedMaxStatistic extends wmdev.statistic.StatisticValue {
    public static int key;
    private static String nameResource;
    private static String descriptionResource;
    private int positionValue;
    private wmdev.statistic.StatisticManager calorieSource;
    private float maxSpeed;
    private float currentSpeed;
    
    static {
        SpeedMaxStatistic.key = -3000000;
        SpeedMaxStatistic.nameResource = wmdev.lang.Texts.speedMaxName;
        SpeedMaxStatistic.descriptionResource = wmdev.lang.Texts.speedMaxDescription;
    }
    
    public SpeedMaxStatistic(final int key) {
        super(key, SpeedMaxStatistic.nameResource, SpeedMaxStatistic.descriptionResource, 10, "statistic_speed_max.png");
        this.positionValue = -3000000;
        this.calorieSource = null;
        this.maxSpeed = -3000000.0f;
        this.currentSpeed = -3000000.0f;
        SpeedMaxStatistic.key = key;
        this.calorieSource = wmdev.statistic.StatisticRegistry.getInstance();
        this.positionValue = SpeedStatistic.key;
        // Only logs on a wrong ordering; the object is still built.
        if (SpeedMaxStatistic.key < this.positionValue) {
            wmdev.log.Logger.log("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + SpeedMaxStatistic.nameResource);
        }
    }
    
    @Override
    public void update(final LocationFix locationFix, final int type) {
        final wmdev.statistic.StatisticManager manager = wmdev.statistic.StatisticRegistry.getInstance();
        if (!manager.isRecording() && this.value == -3000000) {
            final wmdev.apps.tracking.TrackManager trackRecords = wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager();
            final wmdev.track.Track record = trackRecords.getLoadedTrack();
            if (record != null) {
                this.value = (int)record.summary.getSpeed(true);
                return;
            }
        }
        if (this.calorieSource.getStatistic(this.positionValue).isAvailable()) {
            this.currentSpeed = this.calorieSource.getStatistic(this.positionValue).getFloatValue();
            // Ties also update: a reading of 12.3 over a maximum of 11.8 stores value 123. Lower
            // readings leave the value unchanged.
            if (this.maxSpeed <= this.currentSpeed || this.maxSpeed == -3000000.0f) {
                this.maxSpeed = this.currentSpeed;
                this.value = (int)(this.maxSpeed * 10.0f);
            }
        }
        this.notifyChanged();
    }
    
    @Override
    public void reset() {
        super.reset();
        // Both trackers return to the unset marker, so the next available reading becomes the
        // maximum.
        final float n = -3000000.0f;
        this.currentSpeed = n;
        this.maxSpeed = n;
    }
}
