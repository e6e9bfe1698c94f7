/*
 * Computes the shown speed by blending the speed reported in each fix with a speed derived from
 * recent positions. The fix speeds are smoothed twice. The position-based speed sets a correction
 * factor between 0.5 and 1.5, and the corrected value is smoothed again before a threshold filter
 * can force it to 0. The result is stored in tenths of km/h. The moving averages work on ints, so
 * speeds go in as thousandths and are divided back by 1000.
 */
package app.statistic;

import wmdev.geo.LocationFix;

public class SpeedStatistic extends wmdev.statistic.StatisticValue {
    public static int key;
    private static String nameResource;
    private static String descriptionResource;
    private wmdev.statistic.ValueFilter speedSource;
    private wmdev.statistic.ValueFilter resultSource;
    private wmdev.statistic.filter.MovingAverage speedSmoother;
    private wmdev.statistic.filter.MovingAverage paceSmoother;
    private wmdev.statistic.filter.MovingAverage adjustedSmoother;
    private wmdev.statistic.filter.MovingAverage rawSmoother;
    private wmdev.statistic.filter.MovingAverage finalSmoother;
    private float speedOutput;
    private float threshold;
    private int tenthsSpeed;
    private float correctionFactor;
    private float averageSpeed;
    private wmdev.geo.TrackSpeed cumulativeDistance;
    private wmdev.statistic.StatisticValue valueReference;
    
    static {
        SpeedStatistic.key = -3000000;
        SpeedStatistic.nameResource = wmdev.lang.Texts.speedName;
        SpeedStatistic.descriptionResource = wmdev.lang.Texts.speedDescription;
    }
    
    public SpeedStatistic(final int key) {
        super(key, SpeedStatistic.nameResource, SpeedStatistic.descriptionResource, 10, "statistic_speed.png");
        this.speedSource = null;
        this.resultSource = null;
        this.speedSmoother = null;
        this.paceSmoother = null;
        this.adjustedSmoother = null;
        this.rawSmoother = null;
        this.finalSmoother = null;
        this.speedOutput = -3000000.0f;
        this.threshold = -3000000.0f;
        this.tenthsSpeed = 0;
        this.correctionFactor = 1.0f;
        this.averageSpeed = 0.0f;
        this.cumulativeDistance = null;
        this.valueReference = null;
        SpeedStatistic.key = key;
        this.cumulativeDistance = new wmdev.geo.TrackSpeed(4, 90.0f);
        this.resultSource = new wmdev.statistic.filter.ThresholdFilter(1.5f, 2);
        this.speedSource = new wmdev.statistic.filter.SpeedFilter();
        this.speedSmoother = new wmdev.statistic.filter.MovingAverage(3);
        this.paceSmoother = new wmdev.statistic.filter.MovingAverage(6);
        this.adjustedSmoother = new wmdev.statistic.filter.MovingAverage(3);
        this.rawSmoother = new wmdev.statistic.filter.MovingAverage(6);
        this.finalSmoother = new wmdev.statistic.filter.MovingAverage(3);
    }
    
    @Override
    public void update(final LocationFix locationFix, final int type) {
        if (locationFix != null) {
            if (this.valueReference == null) {
                this.valueReference = wmdev.statistic.StatisticRegistry.getInstance().getStatistic(SpeedStatistic.key);
            }
            this.cumulativeDistance.add(locationFix);
            final float distance = this.cumulativeDistance.getSpeed();
            // A non-positive position speed leaves averageSpeed at its last value.
            if (distance > 0.0f) {
                this.averageSpeed = this.speedSmoother.average((int)(distance * 1000.0f), 100) / 1000.0f;
            }
            // m/s to km/h
            final float rawSpeed = locationFix.getSpeed() * 3.6f;
            // Example: 2.5 m/s becomes 9.0 km/h, which is 9000 thousandths and 90 tenths.
            final int millikph = (int)(rawSpeed * 1000.0f);
            this.tenthsSpeed = (int)(rawSpeed * 10.0f);
            final float averageDisplayed = this.rawSmoother.average(millikph, 100) / 1000.0f;
            final float smoothed = this.adjustedSmoother.average(millikph, 100) / 1000.0f;
            // The ratio is used only when both speeds exceed 1.0. For example, 10.0 over 8.0 gives
            // 1.25, and ratios outside 0.5 to 1.5 are clamped.
            if (distance > 0.0f && this.averageSpeed > 1.0f && averageDisplayed > 1.0f) {
                this.correctionFactor = this.averageSpeed / averageDisplayed;
                if (this.correctionFactor < 0.5f) {
                    this.correctionFactor = 0.5f;
                }
                if (this.correctionFactor > 1.5f) {
                    this.correctionFactor = 1.5f;
                }
            }
            else {
                // drift back towards 1.0
                this.correctionFactor = this.correctionFactor * 0.8f + 0.2f;
            }
            // Applies the factor to the 3-sample average of fix speeds: with factor 1.25 and 8.5,
            // about 10.6 enters the final average.
            this.speedOutput = this.finalSmoother.average((int)(this.correctionFactor * smoothed * 1000.0f), 100) / 1000.0f;
            // When the filter returns true, the output is zeroed but still marked available, so
            // listeners see 0 rather than no value.
            if (this.resultSource.filterValue(this.speedOutput)) {
                this.available = true;
                this.speedOutput = 0.0f;
            }
            // Truncated to tenths, so 10.62 becomes 106.
            this.value = (int)(this.speedOutput * 10.0f);
            this.notifyChanged();
        }
    }
}
