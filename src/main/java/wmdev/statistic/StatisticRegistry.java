/*
 * Lazily creates the shared StatisticManager, whose constructor stores itself in instance.
 */
package wmdev.statistic;

public class StatisticRegistry {
    static StatisticManager instance;

    public static StatisticManager getInstance() {
        if (StatisticRegistry.instance == null) {
            new StatisticManager();
        }
        return StatisticRegistry.instance;
    }
}
