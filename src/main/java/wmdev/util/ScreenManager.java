/*
 * One shared list of ScreenListener objects. add does not check for duplicates, so a listener can
 * appear twice, and remove drops only its first entry.
 */
package wmdev.util;

import java.util.ArrayList;

/**
 * The listeners to changes of the screen size.
 */
public class ScreenManager {
    private static final ScreenManager instance = new ScreenManager();
    private final ArrayList<ScreenListener> listeners = new ArrayList<>();

    public static ScreenManager getInstance() {
        return ScreenManager.instance;
    }

    public void addListener(final ScreenListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(final ScreenListener listener) {
        this.listeners.remove(listener);
    }
}
