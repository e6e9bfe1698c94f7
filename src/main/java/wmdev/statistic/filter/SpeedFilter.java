package wmdev.statistic.filter;

/**
 * Rejects a speed that is negative or not a number.
 */
public class SpeedFilter extends wmdev.statistic.ValueFilter {
    @Override
    public boolean filterValue(final float value) {
        return !(value >= 0.0f);
    }
}
