/*
 * Keeps an ordered list of layers drawn over a screen. Taps and drags go from the last layer added
 * to the first and stop at the first one that returns true. resize and paint go from first to
 * last, so later layers paint over earlier ones.
 */
package wmdev.ui;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

/**
 * Layers shown over a screen; the one added last gets pointer events first.
 */
public class OverlayManager {
    public final List<Layer> overlays = new ArrayList<>();

    public void add(Layer overlay) {
        this.overlays.add(overlay);
    }

    public void remove(Layer overlay) {
        // Removes only the first occurrence; a layer added twice stays once.
        this.overlays.remove(overlay);
    }

    public boolean handleTap(int x, int y) {
        // Walking backwards lets the top-most layer claim the event before those below it.
        for (int i = this.overlays.size() - 1; i >= 0; i--) {
            if (this.overlays.get(i).handleTap(x, y)) {
                return true;
            }
        }
        return false;
    }

    public boolean handleDrag(int x, int y) {
        for (int i = this.overlays.size() - 1; i >= 0; i--) {
            if (this.overlays.get(i).handleDrag(x, y)) {
                return true;
            }
        }
        return false;
    }

    public void resize(int width, int height) {
        for (Layer overlay : this.overlays) {
            overlay.setSize(width, height);
        }
    }

    public void paint(Graphics g) {
        for (Layer overlay : this.overlays) {
            overlay.paint(g);
        }
    }
}
