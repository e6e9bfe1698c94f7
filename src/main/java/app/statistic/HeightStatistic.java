/*
 * Turns each point's altitude into an integer height clamped at 0. Points of type 4 are taken
 * directly. All other points pass through the altitude filter first, and a rejected point marks
 * the statistic unavailable without changing the shown value. Accepted points also keep the change
 * from the previous accepted altitude.
 */
package app.statistic;

import wmdev.geo.GeoPoint;
import wmdev.geo.LocationFix;

public class HeightStatistic extends wmdev.statistic.StatisticValue {
    public static int key;
    private static String nameResource;
    private static String descriptionResource;
    private wmdev.statistic.ValueFilter altitudeSource;
    private int currentValue;
    private int previousValue;
    private int difference;
    
    static {
        HeightStatistic.key = -3000000;
        HeightStatistic.nameResource = wmdev.lang.Texts.heightName;
        HeightStatistic.descriptionResource = wmdev.lang.Texts.heightDescription;
    }
    
    public HeightStatistic(final int key) {
        super(key, HeightStatistic.nameResource, HeightStatistic.descriptionResource, "statistic_hohe.png");
        this.altitudeSource = null;
        this.currentValue = -3000000;
        this.previousValue = -3000000;
        this.difference = -3000000;
        HeightStatistic.key = key;
        this.altitudeSource = new wmdev.statistic.filter.AltitudeFilter();
    }
    
    @Override
    public void update(final LocationFix locationFix, final int type) {
        if (locationFix != null) {
            this.updateFromRecord(locationFix.getPoint(), type);
        }
    }
    
    @Override
    public void updateFromRecord(final GeoPoint locationFix, final int type) {
        this.currentValue = (int)locationFix.getAltitude();
        // Type 4 skips the filter and leaves availability, the previous altitude and the
        // difference untouched.
        if (4 == type) {
            if (this.currentValue < 0) {
                this.currentValue = 0;
            }
            this.value = this.currentValue;
        }
        else {
            if (this.currentValue < 0) {
                this.currentValue = 0;
            }
            // A true result rejects the point: the previous accepted altitude is restored and the
            // difference is cleared to the unset marker.
            if (this.altitudeSource.filterPoint(locationFix)) {
                this.available = false;
                this.currentValue = this.previousValue;
                this.difference = -3000000;
            }
            else {
                // The first accepted point has no predecessor, so it sets no difference and does
                // not mark the statistic available. From the second on, for example 110 after 100,
                // the difference is 10 and available becomes true.
                if (this.previousValue != -3000000) {
                    this.difference = this.currentValue - this.previousValue;
                    this.available = true;
                }
                this.previousValue = this.currentValue;
                if (this.currentValue != -3000000) {
                    this.value = this.currentValue;
                }
                else {
                    this.value = 0;
                }
            }
        }
        this.notifyChanged();
    }
}
