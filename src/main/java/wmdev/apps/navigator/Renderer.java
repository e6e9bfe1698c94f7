package wmdev.apps.navigator;

/**
 * Draws over a map.
 */
public interface Renderer {
    void render(javax.microedition.lcdui.Graphics g);
}
