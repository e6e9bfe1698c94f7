package app.map;

/**
 * Where the pointer went down last.
 */
public class PointerState {
    public static int downX, downY;
}
