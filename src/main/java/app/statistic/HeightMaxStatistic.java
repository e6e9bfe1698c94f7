/*
 * Keeps the highest altitude seen, fed by the height statistic that the registry returns under
 * HeightStatistic's key. When nothing is recording and no value is set yet, the loaded track's
 * highest point is taken once. After that, each call compares the height statistic's current value
 * with the running maximum. The value shows 0 until a maximum exists, and reset clears the maximum
 * so tracking starts over.
 */
package app.statistic;

import wmdev.geo.LocationFix;

public class HeightMaxStatistic extends wmdev.statistic.StatisticValue {
    public static int key;
    private static String nameResource;
    private static String descriptionResource;
    private wmdev.statistic.StatisticManager calorieSource;
    private int positionValue;
    private int maxValue;
    private int currentValue;
    
    static {
        HeightMaxStatistic.key = -3000000;
        HeightMaxStatistic.nameResource = wmdev.lang.Texts.heightMaxName;
        HeightMaxStatistic.descriptionResource = wmdev.lang.Texts.heightMaxDescription;
    }
    
    public HeightMaxStatistic(final int key) {
        super(key, HeightMaxStatistic.nameResource, HeightMaxStatistic.descriptionResource, "statistic_hohe_max.png");
        this.calorieSource = null;
        this.positionValue = -3000000;
        this.maxValue = -3000000;
        this.currentValue = -3000000;
        HeightMaxStatistic.key = key;
        this.positionValue = HeightStatistic.key;
        this.calorieSource = wmdev.statistic.StatisticRegistry.getInstance();
        if (HeightMaxStatistic.key < this.positionValue) {
            // The ordering check only logs; the object is still built.
            wmdev.log.Logger.log("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + HeightMaxStatistic.nameResource);
        }
    }
    
    @Override
    public void update(final LocationFix locationFix, final int type) {
        // not recording: take the value once from the loaded track
        if (!this.calorieSource.isRecording() && this.value == -3000000) {
            final wmdev.apps.tracking.TrackManager trackRecords = wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager();
            final wmdev.track.Track record = trackRecords.getLoadedTrack();
            if (record != null && record.highestPoint != null) {
                this.maxValue = (int)record.highestPoint.getAltitude();
                this.value = this.maxValue;
                // Since value is no longer the unset marker, later calls fall through to tracking
                // the maximum from the loaded one.
                this.notifyChanged();
                return;
            }
        }
        // Read before the availability check, so currentValue may hold a reading that the next
        // line then ignores.
        this.currentValue = this.calorieSource.getStatistic(this.positionValue).getValue();
        // Ties replace the maximum; negative readings never do. With a maximum of 120 and a
        // reading of 135, the maximum becomes 135.
        if (this.calorieSource.getStatistic(this.positionValue).isAvailable() && (this.maxValue <= this.currentValue || this.maxValue == -3000000) && this.currentValue >= 0) {
            this.maxValue = this.currentValue;
        }
        if (this.maxValue != -3000000) {
            this.value = this.maxValue;
        }
        else {
            this.value = 0;
        }
        this.notifyChanged();
    }
    
    @Override
    public void reset() {
        super.reset();
        this.maxValue = -3000000;
        this.currentValue = -3000000;
    }
}
