package wmdev.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The window's layer below the screens: the map view goes here. Flings near the hotspot are
 * left to the screen.
 */
public class LayerHost extends FrameLayout {
    public int hotspotX = -3000000;
    public int hotspotY = -3000000;

    public LayerHost(final Context context) {
        super(context);
    }
}
