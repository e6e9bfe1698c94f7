package wmdev.statistic.filter;

/**
 * Mean of the last size values.
 */
public class MovingAverage {
    private final int[] values;
    private int count;
    private int next;

    public MovingAverage(final int size) {
        this.values = new int[size];
    }

    /**
     * Adds value and returns the mean of the kept values, taken in percent.
     */
    public int average(final int value, final int percent) {
        this.values[this.next] = value;
        this.next = (this.next + 1) % this.values.length;
        if (this.count < this.values.length) {
            ++this.count;
        }
        long sum = 0L;
        for (int i = 0; i < this.count; ++i) {
            sum += this.values[i];
        }
        return (int)(sum * percent / (100L * this.count));
    }
}
