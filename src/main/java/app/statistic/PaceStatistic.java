/*
 * Derives pace from the average-speed statistic, treating its float value as tenths of km/h, and
 * shows the pace as minutes:seconds per kilometre. The average-speed statistic is fetched from the
 * registry in the constructor, and again on each update until it is found. The pace lives only in
 * value and getText: getValue and getFloatValue always return 0, and reset does nothing.
 */
package app.statistic;

import wmdev.geo.LocationFix;

public class PaceStatistic extends wmdev.statistic.StatisticValue {
    public static int key;
    private static String nameResource;
    private static String descriptionResource;
    private wmdev.statistic.StatisticValue speedSource;
    private float paceValue;
    
    static {
        PaceStatistic.key = -3000000;
        PaceStatistic.nameResource = wmdev.lang.Texts.paceName;
        PaceStatistic.descriptionResource = wmdev.lang.Texts.paceDescription;
    }
    
    public PaceStatistic(final int key) {
        super(key, PaceStatistic.nameResource, PaceStatistic.descriptionResource, "statistic_speed_avg.png");
        this.speedSource = null;
        this.paceValue = -3000000.0f;
        PaceStatistic.key = key;
        // Only logs when this key is below the average-speed key.
        if (key < SpeedAverageStatistic.key) {
            wmdev.log.Logger.error("ERROR: " + this.getClass().getName() + ", current Key is smaller than StatisticValuePace! " + String.valueOf(PaceStatistic.key));
        }
        this.speedSource = wmdev.statistic.StatisticRegistry.getInstance().getStatistic(SpeedAverageStatistic.key);
    }
    
    @Override
    public void update(final LocationFix locationFix, final int type) {
        if (this.speedSource == null) {
            this.speedSource = wmdev.statistic.StatisticRegistry.getInstance().getStatistic(SpeedAverageStatistic.key);
            if (this.speedSource == null) {
                wmdev.log.Logger.error("ERROR: " + this.getClass().getName() + ", no StatisticValuePace instance!");
                return;
            }
        }
        if (this.speedSource.isAvailable() && this.speedSource.getFloatValue() > 0.0f) {
            // tenths of km/h to seconds per kilometre
            this.paceValue = 36000.0f / this.speedSource.getFloatValue();
            // Scaled by 100 to keep two decimals: 105 tenths gives 342.857 s, stored as 34285.
            this.value = (int)(this.paceValue * 100.0f);
        }
        else {
            // An unavailable or non-positive speed yields 0, which getText shows as the
            // placeholder.
            this.value = 0;
        }
        this.notifyChanged();
    }
    
    @Override
    public String getText() {
        String paceURL = "";
        // Example: 34285 / 100 = 342 s, split into 5 minutes and 42 seconds, giving 5:42; seconds
        // below 10 get a leading zero.
        final int seconds = this.value / 100;
        if (seconds > 0) {
            final int secondsPart = seconds % 60;
            final int minutesPart = seconds / 60;
            String aux = String.valueOf(secondsPart);
            if (secondsPart < 10) {
                aux = "0" + aux;
            }
            paceURL = String.valueOf(minutesPart) + ":" + aux;
        }
        else {
            paceURL = "   --:--   ";
        }
        return paceURL;
    }
    
    @Override
    public int getValue() {
        return 0;
    }
    
    @Override
    public float getFloatValue() {
        return 0.0f;
    }
    
    @Override
    public void reset() {
    }
}
