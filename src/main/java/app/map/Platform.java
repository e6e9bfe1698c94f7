package app.map;

/**
 * What a layer asks of the screen it is shown on.
 */
public interface Platform {
    void repaint();
}
