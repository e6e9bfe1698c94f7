package app.map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The app's start under Robolectric: creates, starts and resumes the Activity; it fails with the
 * error when the app does not come up.
 */
@RunWith(app.ToolkitRunner.class)
public class AppStart {
    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
    }
}
