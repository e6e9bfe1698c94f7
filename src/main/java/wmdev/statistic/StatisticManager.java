/*
 * Owns the eleven statistics, built in the constructor with keys 0 to 10. update passes every
 * location fix to each of them in list order. Listeners added here are called, in the order they
 * were added, whenever a statistic reports a change through the registry. The user settings are
 * only held here for other code to read.
 */
package wmdev.statistic;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.statistic.*;
import wmdev.geo.LocationFix;
import wmdev.statistic.user.UserSettings;

/**
 * The eleven statistics, keyed by their place: each is built after those it reads.
 */
public class StatisticManager {
    private final List<StatisticValue> statistics;
    private final List<Consumer<StatisticValue>> listeners;
    private UserSettings userSettings;

    public StatisticManager() {
        this.statistics = new ArrayList<StatisticValue>();
        this.listeners = new ArrayList<Consumer<StatisticValue>>();
        // Set before any statistic is built, so a statistic constructor that calls
        // StatisticRegistry.getInstance finds this manager instead of creating a second one.
        StatisticRegistry.instance = this;
        this.statistics.add(new DurationStatistic(0));
        this.statistics.add(new DistanceStatistic(1));
        this.statistics.add(new DistanceEndStatistic(2));
        this.statistics.add(new SpeedStatistic(3));
        this.statistics.add(new SpeedAverageStatistic(4));
        this.statistics.add(new SpeedMaxStatistic(5));
        this.statistics.add(new PaceStatistic(6));
        this.statistics.add(new HeightStatistic(7));
        this.statistics.add(new HeightMinStatistic(8));
        this.statistics.add(new HeightMaxStatistic(9));
        this.statistics.add(new CalorieStatistic(10, true, 60000, 0, 0));
    }

    /**
     * Linear search by key; a key that no statistic has, such as 11, gives null.
     */
    public StatisticValue getStatistic(final int key) {
        for (final StatisticValue statistic : this.statistics) {
            if (statistic.getKey() == key) {
                return statistic;
            }
        }
        return null;
    }

    /**
     * Passes type to every statistic unchanged; Positioning passes 0 for live fixes.
     */
    public void update(final LocationFix locationFix, final int type) {
        for (final StatisticValue statistic : this.statistics) {
            statistic.update(locationFix, type);
        }
    }

    public void reset() {
        for (final StatisticValue statistic : this.statistics) {
            statistic.reset();
        }
    }

    /**
     * Uses the same recording-track check Positioning makes before appending a fix.
     */
    public boolean isRecording() {
        return wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager().getRecordingTrack() != null;
    }

    public UserSettings getUserSettings() {
        return this.userSettings;
    }

    public void setUserSettings(final UserSettings userSettings) {
        this.userSettings = userSettings;
    }

    public void addListener(final Consumer<StatisticValue> listener) {
        this.listeners.add(listener);
    }

    /**
     * Package-private and reached from StatisticValue.notifyChanged through the registry; the
     * listeners run on the caller's thread.
     */
    void notifyChanged(final StatisticValue statistic) {
        for (final Consumer<StatisticValue> listener : this.listeners) {
            listener.accept(statistic);
        }
    }
}
