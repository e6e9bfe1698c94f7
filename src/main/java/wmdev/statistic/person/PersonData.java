package wmdev.statistic.person;

/**
 * The person profile: age in years, height in cm, weight in kg, sex and activity type (0, 1 or
 * other).
 */
public class PersonData {
    private static PersonData instance;
    public int age;
    public int height;
    public int weight;
    public boolean male;
    public int activityType;

    private PersonData() {
        this.age = -3000000;
        this.height = -3000000;
        this.weight = -3000000;
        this.male = true;
        this.activityType = 0;
    }

    public static PersonData getInstance() {
        if (PersonData.instance == null) {
            PersonData.instance = new PersonData();
        }
        return PersonData.instance;
    }
}
