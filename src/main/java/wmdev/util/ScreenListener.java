/*
 * Callback taking a new screen width and height.
 */
package wmdev.util;

public interface ScreenListener {
    void onSizeChanged(int width, int height);
}
