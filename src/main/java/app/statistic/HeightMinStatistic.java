/*
 * Keeps the lowest altitude seen, with the same flow as the maximum. When nothing is recording and
 * the value is still unset, it copies the loaded track's lowest point once. After that it keeps a
 * running comparison against the height statistic found under HeightStatistic's key. Readings are
 * taken only while that statistic is available, negative readings are skipped, and the value shows
 * 0 until a minimum exists.
 */
package app.statistic;

import wmdev.geo.LocationFix;

public class HeightMinStatistic extends wmdev.statistic.StatisticValue {
    public static int key;
    private static String nameResource;
    private static String descriptionResource;
    private wmdev.statistic.StatisticManager calorieSource;
    private int positionValue;
    private int minValue;
    private int currentValue;
    
    static {
        HeightMinStatistic.key = -3000000;
        HeightMinStatistic.nameResource = wmdev.lang.Texts.heightMinName;
        HeightMinStatistic.descriptionResource = wmdev.lang.Texts.heightMinDescription;
    }
    
    public HeightMinStatistic(final int key) {
        super(key, HeightMinStatistic.nameResource, HeightMinStatistic.descriptionResource, "statistic_hohe_min.png");
        this.calorieSource = null;
        this.positionValue = -3000000;
        this.minValue = -3000000;
        this.currentValue = -3000000;
        HeightMinStatistic.key = key;
        this.positionValue = HeightStatistic.key;
        this.calorieSource = wmdev.statistic.StatisticRegistry.getInstance();
        // Logs a wrong vector position when this key is lower than the height key; construction
        // continues.
        if (HeightMinStatistic.key < this.positionValue) {
            wmdev.log.Logger.log("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + HeightMinStatistic.nameResource);
        }
    }
    
    @Override
    public void update(final LocationFix locationFix, final int type) {
        // not recording: take the value once from the loaded track
        if (!this.calorieSource.isRecording() && this.value == -3000000) {
            final wmdev.apps.tracking.TrackManager trackRecords = wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager();
            final wmdev.track.Track record = trackRecords.getLoadedTrack();
            if (record != null && record.lowestPoint != null) {
                this.minValue = (int)record.lowestPoint.getAltitude();
                this.value = this.minValue;
                // Since value is no longer the unset marker, later calls fall through to tracking
                // the minimum from the loaded one.
                this.notifyChanged();
                return;
            }
        }
        if (this.calorieSource.getStatistic(this.positionValue).isAvailable()) {
            this.currentValue = this.calorieSource.getStatistic(this.positionValue).getValue();
            // Ties replace the minimum: with a minimum of 80 and a reading of 75, it becomes 75.
            // The height statistic clamps negatives to 0, so a reading of 0 still counts.
            if ((this.minValue >= this.currentValue || this.minValue == -3000000) && this.currentValue >= 0) {
                this.minValue = this.currentValue;
            }
        }
        if (this.minValue != -3000000) {
            this.value = this.minValue;
        }
        else {
            this.value = 0;
        }
        this.notifyChanged();
    }
    
    @Override
    public void reset() {
        super.reset();
        final int currentValue = -3000000;
        this.minValue = currentValue;
        // Both fields return to the unset marker, so the next available reading becomes the
        // minimum.
        this.currentValue = currentValue;
    }
}
