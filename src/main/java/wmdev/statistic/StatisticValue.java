/*
 * Base class for track statistics: a subclass sets value and available from each fix in update and
 * calls notifyChanged to reach the manager's listeners. getText and getFloatValue divide value by
 * factor. reset returns the statistic to its unset, available state.
 */
package wmdev.statistic;

import wmdev.geo.GeoPoint;
import wmdev.geo.LocationFix;

/**
 * One track statistic. value holds the statistic in units of 1 / factor, or -3000000 while unset.
 */
public abstract class StatisticValue {
    private final int key;
    public final String name;
    public final String description;
    public final int factor;
    public final String icon;
    protected int value;
    protected boolean available;

    public StatisticValue(final int key, final String name, final String description, final String icon) {
        this(key, name, description, 1, icon);
    }

    public StatisticValue(final int key, final String name, final String description, final int factor, final String icon) {
        this.key = key;
        this.name = name;
        this.description = description;
        this.factor = factor;
        this.icon = icon;
        this.value = -3000000;
        this.available = true;
    }

    public abstract void update(LocationFix locationFix, int type);

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void updateFromRecord(final GeoPoint point, final int type) {
    }

    public int getKey() {
        return this.key;
    }

    public boolean isAvailable() {
        return this.available;
    }

    public String getText() {
        // An unavailable statistic shows the placeholder even while it holds a value.
        if (this.value == -3000000 || !this.available) {
            return "   --:--   ";
        }
        if (this.factor == 1) {
            return String.valueOf(this.value);
        }
        // Scaled output: a value of 125 with a factor of 10 gives "12.5".
        return String.valueOf(this.value / (float)this.factor);
    }

    public int getValue() {
        return this.value;
    }

    public float getFloatValue() {
        return this.value / (float)this.factor;
    }

    public void reset() {
        this.value = -3000000;
        this.available = true;
    }

    protected void notifyChanged() {
        StatisticRegistry.getInstance().notifyChanged(this);
    }
}
