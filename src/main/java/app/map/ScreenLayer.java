package app.map;

/**
 * A layer of the map screen: it follows the screen size, takes pointer events and can be hidden.
 */
public interface ScreenLayer {
    void resize(int width, int height);

    boolean onPointerPressed(int x, int y);

    boolean onPointerReleased(int x, int y);

    void setVisible(boolean visible);

    boolean isVisible();
}
