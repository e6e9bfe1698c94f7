package wmdev.statistic.filter;

/**
 * Answers true once count values in a row lie below the threshold, as when standing still.
 */
public class ThresholdFilter extends wmdev.statistic.ValueFilter {
    private final float threshold;
    private final int count;
    private int below;

    public ThresholdFilter() {
        this(1.5f, 2);
    }

    public ThresholdFilter(final float threshold, final int count) {
        this.threshold = threshold;
        this.count = count;
    }

    @Override
    public boolean filterValue(final float value) {
        this.below = (value < this.threshold) ? (this.below + 1) : 0;
        return this.below >= this.count;
    }
}
