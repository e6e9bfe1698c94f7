/*
 * Estimates calories burned during the activity from the elapsed whole minutes of the duration
 * statistic and the person profile's weight, height, age, sex and activity type. Each update reads
 * the minutes first. If user settings or any profile field is still unset, it then stops without
 * changing the value. Otherwise it adds a basal part and an activity part, stores the sum as the
 * value and notifies listeners. The duration statistic is fetched from the registry by its key, so
 * it must be registered and be a DurationStatistic before updates start, or the cast fails.
 */
package app.statistic;

import wmdev.geo.LocationFix;

public class CalorieStatistic extends wmdev.statistic.StatisticValue {
    public static int key;
    private static String nameResource;
    private static String descriptionResource;
    private int calorieValue;
    private int basalValue;
    private int speedCalories;
    private int activityCalories;
    private int totalCalories;
    private int weightValue;
    private int activityLevel;
    private int activityFactor;
    private boolean male;
    private int intervalMillis;
    private wmdev.statistic.StatisticManager statisticManager;
    private wmdev.statistic.user.UserSettings userSource;
    private wmdev.statistic.filter.ThresholdFilter speedSource;
    private int positionValue;
    
    static {
        CalorieStatistic.key = -3000000;
        CalorieStatistic.nameResource = wmdev.lang.Texts.caloriesName;
        CalorieStatistic.descriptionResource = wmdev.lang.Texts.caloriesDescription;
    }
    
    public CalorieStatistic(final int key, final boolean male, final int intervalMillis, final int speedCalories, final int activityCalories) {
        super(key, CalorieStatistic.nameResource, CalorieStatistic.descriptionResource, "statistic_cal.png");
        this.calorieValue = -3000000;
        this.basalValue = -3000000;
        this.speedCalories = -3000000;
        this.activityCalories = -3000000;
        this.totalCalories = -3000000;
        this.weightValue = -3000000;
        this.activityLevel = -3000000;
        this.activityFactor = -3000000;
        this.male = true;
        this.intervalMillis = 60000;
        this.statisticManager = null;
        this.userSource = null;
        this.speedSource = null;
        this.positionValue = -3000000;
        CalorieStatistic.key = key;
        this.positionValue = DurationStatistic.key;
        this.statisticManager = wmdev.statistic.StatisticRegistry.getInstance();
        this.speedSource = new wmdev.statistic.filter.ThresholdFilter();
        // Only logs when this key sorts below the duration statistic's key; construction goes on
        // either way.
        if (CalorieStatistic.key < this.positionValue) {
            wmdev.log.Logger.error("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + CalorieStatistic.nameResource);
        }
    }
    
    @Override
    public void update(final LocationFix locationFix, final int type) {
        // Whole minutes elapsed, because intervalMillis is 60000: 150000 ms gives 2. This runs
        // before the early returns below, so the field stays current even when no calories are
        // computed.
        this.speedCalories = (int)(((DurationStatistic)this.statisticManager.getStatistic(this.positionValue)).getMillis() / this.intervalMillis);
        if (this.userSource == null) {
            this.userSource = this.statisticManager.getUserSettings();
            if (this.userSource == null) {
                return;
            }
        }
        final wmdev.statistic.person.PersonData profile = wmdev.statistic.person.PersonData.getInstance();
        // Any unset profile field leaves the previous value in place and skips notification.
        if (profile.age == -3000000 || profile.height == -3000000 || profile.weight == -3000000) {
            return;
        }
        // basal metabolic rate per minute, scaled by 100
        if (profile.male) {
            // For weight 70, height 175 and age 30: (70000 + 109375 - 15000 + 500) / 1440 = 114
            // after integer division.
            this.basalValue = (profile.weight * 1000 + 625 * profile.height - 500 * profile.age + 500) / 1440;
        }
        else {
            // Same terms with a lower constant; the figures above give 148275 / 1440 = 102.
            this.basalValue = (profile.weight * 1000 + 625 * profile.height - 500 * profile.age - 16100) / 1440;
        }
        this.activityLevel = profile.activityType;
        // Activity types 0 and 1 map to 30 and 45; every other type maps to 2.
        if (this.activityLevel == 0) {
            this.activityFactor = 30;
        }
        else if (this.activityLevel == 1) {
            this.activityFactor = 45;
        }
        else {
            this.activityFactor = 2;
        }
        // Basal part for the elapsed minutes, scaled back down by 100: 114 * 60 / 100 = 68.
        final int currentKcalMin = this.basalValue * this.speedCalories / 100;
        // Evaluated left to right in int arithmetic, so the division by 60 truncates before the
        // scaling by 100: weight 70, factor 30 and 60 minutes give 126000 / 60 = 2100, then 210000
        // / 419 = 501, plus 68 = 569.
        this.calorieValue = profile.weight * this.activityFactor * this.speedCalories / 60 * 100 / 419 + currentKcalMin;
        this.value = this.calorieValue;
        this.notifyChanged();
    }
}
