package app.map;

/**
 * The size of the map in pixels, the limits of scrolling.
 */
public class MapBounds {
    public int width, height;

    public MapBounds(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
