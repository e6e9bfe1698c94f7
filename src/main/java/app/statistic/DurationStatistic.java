/*
 * Tracks elapsed activity time in milliseconds and formats it as a clock string. Updates prefer
 * the track being recorded. When nothing is recording, the loaded track's duration is copied in
 * only while the elapsed time is still 0. update and reset are synchronized on the instance, so a
 * reset cannot interleave with an update. getMillis exposes the full long value, which the calorie
 * statistic reads.
 */
package app.statistic;

import wmdev.geo.LocationFix;

public class DurationStatistic extends wmdev.statistic.StatisticValue {
    public static int key;
    private static String nameResource;
    private static String descriptionResource;
    private long startMillis;
    private long pauseMillis;
    private long elapsedMillis;
    private long lastMillis;
    private long endMillis;
    private long totalMillis;
    private int precision;
    private int displayCode;
    private wmdev.statistic.StatisticValue calorieSource;
    
    static {
        DurationStatistic.key = -3000000;
        DurationStatistic.nameResource = wmdev.lang.Texts.durationName;
        DurationStatistic.descriptionResource = wmdev.lang.Texts.durationDescription;
    }
    
    public DurationStatistic(final int key) {
        super(key, DurationStatistic.nameResource, DurationStatistic.descriptionResource, "statistic_hourglass.png");
        this.startMillis = -3000000L;
        this.pauseMillis = 0L;
        this.elapsedMillis = 0L;
        this.lastMillis = 0L;
        this.endMillis = -3000000L;
        this.totalMillis = -3000000L;
        this.precision = -3000000;
        this.displayCode = -3000000;
        this.calorieSource = null;
        DurationStatistic.key = key;
        this.precision = 10;
    }
    
    @Override
    public synchronized void update(final LocationFix locationFix, final int type) {
        wmdev.statistic.StatisticRegistry.getInstance();
        final wmdev.track.Track record = wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager().getRecordingTrack();
        if (record != null) {
            // Track summaries give seconds, hence the factor 1000. value is an int and wraps once
            // the elapsed time passes about 24.8 days, while elapsedMillis keeps the exact figure.
            this.elapsedMillis = record.summary.getDuration() * 1000L;
            this.value = (int)this.elapsedMillis;
            this.notifyChanged();
        }
        else if (this.elapsedMillis == 0L) {
            final wmdev.track.Track loadedRecord = wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager().getLoadedTrack();
            if (loadedRecord != null) {
                this.elapsedMillis = loadedRecord.summary.getDuration() * 1000L;
                this.value = (int)this.elapsedMillis;
                this.notifyChanged();
            }
        }
    }
    
    @Override
    public String getText() {
        String value = "";
        if (this.elapsedMillis == 0L) {
            value = "   --:--   ";
        }
        else {
            // A negative time is reset to 0 and then formatted as 00:00 instead of the
            // placeholder.
            if (this.elapsedMillis < 0L) {
                this.reset();
            }
            String min = "";
            String sec = "";
            String hour = "";
            int aux = 0;
            // Example: 3725000 ms gives 62 minutes, that is 1 hour and 2 leftover minutes, with 5
            // seconds, formatted as 1:02:05. Hours are not padded and are left out when zero.
            long minutos = this.elapsedMillis / 60000L;
            long horas = minutos / 60L;
            if (horas > 0L) {
                hour = String.valueOf(horas) + ":";
                minutos -= horas * 60L;
            }
            final long segundos = this.elapsedMillis / 1000L % 60L;
            if (segundos < 10L) {
                aux = (int)segundos;
                sec = "0" + String.valueOf(aux);
            }
            else {
                sec = String.valueOf(segundos);
            }
            if (minutos < 10L) {
                aux = (int)minutos;
                min = "0" + String.valueOf(aux);
            }
            else {
                min = String.valueOf(minutos);
            }
            value = hour + min + ":" + sec;
        }
        return value;
    }
    
    public long getMillis() {
        return this.elapsedMillis;
    }
    
    @Override
    public int getValue() {
        return this.value;
    }
    
    @Override
    public float getFloatValue() {
        return (float)this.elapsedMillis;
    }
    
    @Override
    public synchronized void reset() {
        this.startMillis = -3000000L;
        // Clearing elapsedMillis brings getText back to the placeholder and lets update copy a
        // loaded track's duration again.
        this.lastMillis = (this.elapsedMillis = 0L);
        this.endMillis = -3000000L;
        this.pauseMillis = 0L;
    }
}
