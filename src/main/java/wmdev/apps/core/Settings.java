package wmdev.apps.core;

/**
 * The app core's folders by name: "app" is the app folder.
 */
public class Settings {
    private static final Settings instance = new Settings();

    public static Settings getInstance() {
        return Settings.instance;
    }

    public String getString(final String name) {
        return App.getInstance().getPath(name);
    }
}
