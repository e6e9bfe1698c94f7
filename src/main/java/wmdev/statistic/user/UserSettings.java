/*
 * Constructing one writes all five entries straight into the shared PersonData profile. The object
 * keeps nothing itself, so the latest construction wins.
 */
package wmdev.statistic.user;

import wmdev.statistic.person.PersonData;

/**
 * The user's entries for the person profile.
 */
public class UserSettings {
    public UserSettings(final int age, final int height, final int weight, final boolean male, final int activityType) {
        final PersonData person = PersonData.getInstance();
        person.age = age;
        person.height = height;
        person.weight = weight;
        person.male = male;
        person.activityType = activityType;
    }
}
