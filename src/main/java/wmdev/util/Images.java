/*
 * Loads images by name from the resource root and decodes them with BitmapFactory. Any failure is
 * logged and gives null, and the other methods hand on to that loader.
 */
package wmdev.util;

import android.graphics.BitmapFactory;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Images by file name from the app's resources.
 */
public class Images {
    public static Image load(final String name) {
        // The leading slash resolves the name from the resource root, not from this class's
        // package.
        try (InputStream input = Images.class.getResourceAsStream("/" + name)) {
            return new Image(BitmapFactory.decodeStream(input));
        }
        catch (final Exception e) {
            Log.error("image " + name, e);
            return null;
        }
    }

    public static Image checkIcon(final boolean disabled, final boolean multiple, final boolean checked) {
        return Images.load(checked ? "check_on.png" : "check_off.png");
    }

    public static Image load(final String name, final boolean scaled, final boolean cached, final boolean mutable, final boolean texture) {
        return Images.load(name);
    }
}
