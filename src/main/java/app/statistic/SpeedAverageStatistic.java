/*
 * Shows the average speed from a track summary: the recording track's, or else the last track's.
 * When nothing is recording and the value is still unset, the loaded track's average is copied
 * once without notifying listeners. getValue and getFloatValue turn the unset marker into 0, and
 * getText renders it as a placeholder.
 */
package app.statistic;

import wmdev.apps.tracking.TrackManager;
import wmdev.geo.LocationFix;

public class SpeedAverageStatistic extends wmdev.statistic.StatisticValue {
    public static int key;
    private static String nameResource;
    private static String descriptionResource;
    private int positionValue;
    private wmdev.statistic.StatisticManager calorieSource;
    
    static {
        SpeedAverageStatistic.key = -3000000;
        SpeedAverageStatistic.nameResource = wmdev.lang.Texts.speedAverageName;
        SpeedAverageStatistic.descriptionResource = wmdev.lang.Texts.speedAverageDescription;
    }
    
    public SpeedAverageStatistic(final int key) {
        super(key, SpeedAverageStatistic.nameResource, SpeedAverageStatistic.descriptionResource, 10, "statistic_speed_avg.png");
        this.positionValue = -3000000;
        this.calorieSource = null;
        SpeedAverageStatistic.key = key;
        this.calorieSource = wmdev.statistic.StatisticRegistry.getInstance();
        this.positionValue = SpeedStatistic.key;
        // Logs when this key is below the speed statistic's key; the object is still built.
        if (SpeedAverageStatistic.key < this.positionValue) {
            wmdev.log.Logger.log("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + SpeedAverageStatistic.nameResource);
        }
    }
    
    @Override
    public void update(final LocationFix locationFix, final int type) {
        final wmdev.statistic.StatisticManager manager = wmdev.statistic.StatisticRegistry.getInstance();
        final TrackManager trackRecords = wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager();
        // This early return skips notifyChanged. Later calls see a set value and use the recording
        // or last track.
        if (!manager.isRecording() && this.value == -3000000) {
            final wmdev.track.Track loadedRecord = trackRecords.getLoadedTrack();
            if (loadedRecord != null) {
                this.value = (int)loadedRecord.summary.getSpeed(false);
                return;
            }
        }
        wmdev.track.Track record = trackRecords.getRecordingTrack();
        if (record == null) {
            record = trackRecords.getLastTrack();
        }
        // With no track at all, the previous value is kept but listeners are still notified.
        if (record != null) {
            this.value = (int)record.summary.getSpeed(false);
        }
        this.notifyChanged();
    }
    
    @Override
    public String getText() {
        String value = "";
        if (this.value == -3000000) {
            value = "   --:--   ";
        }
        else if (this.value > 0) {
            value = String.valueOf(this.value / 10.0f);
        }
        else {
            value = "0.0";
        }
        return value;
    }
    
    @Override
    public int getValue() {
        if (this.value == -3000000) {
            return 0;
        }
        return this.value;
    }
    
    @Override
    public float getFloatValue() {
        if (this.value != -3000000) {
            return this.value;
        }
        return 0.0f;
    }
    
    @Override
    public void reset() {
        super.reset();
    }
}
