package wmdev.util;

/**
 * Counts kept while the app runs.
 */
public class Statistics {
    private static final Statistics statistics = new Statistics();
    public int bannerCount;

    public static Statistics getInstance() {
        return Statistics.statistics;
    }
}
