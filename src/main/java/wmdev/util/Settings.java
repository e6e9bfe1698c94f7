/*
 * Loads the user's settings once, on the first getInstance call, from the file "settings" in the
 * app's "app" folder, and rewrites the whole file on every put. A missing or unreadable file
 * leaves the settings empty and only logs a warning. put changes the value in memory before
 * writing, so a failed write still keeps the value for the rest of the run.
 */
package wmdev.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * The user's settings, kept in the file "settings" of the app folder.
 */
public class Settings {
    private static Settings instance;
    private final Properties values = new Properties();

    public static synchronized Settings getInstance() {
        if (Settings.instance == null) {
            Settings.instance = new Settings();
            try (FileInputStream input = new FileInputStream(Settings.file())) {
                Settings.instance.values.load(input);
            }
            catch (final Exception e) {
                Log.warn("no settings: " + e);
            }
        }
        return Settings.instance;
    }

    private static File file() {
        return new File(wmdev.apps.core.App.getInstance().getPath("app"), "settings");
    }

    public String get(final String key) {
        return this.values.getProperty(key);
    }

    public boolean getBoolean(final String key) {
        // Only the exact text "true" counts; "TRUE" or a missing key gives false.
        return "true".equals(this.get(key));
    }

    public synchronized void put(final String key, final String value) {
        this.values.setProperty(key, value);
        try (FileOutputStream output = new FileOutputStream(Settings.file())) {
            this.values.store(output, null);
        }
        catch (final Exception e) {
            Log.error("settings", e);
        }
    }
}
