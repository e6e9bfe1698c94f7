/*
 * Tracks which Layer is shown and switches screens. show records the layer before putting it on
 * the display and calling onShow, so current() already returns the new layer while its onShow
 * runs.
 */
package wmdev.ui;

/**
 * The screen shown, and the device it is shown on.
 */
public class UiManager {
    public static boolean fullScreen;
    public static boolean force2d;
    public static Layer screen;

    public static wmdev.apps.navigator.Device getDevice() {
        return wmdev.apps.navigator.Device.getCapabilities();
    }

    public static Layer current() {
        return UiManager.screen;
    }

    public static void show(Layer layer) {
        UiManager.screen = layer;
        Ui.display().setCurrent(layer);
        layer.onShow();
    }

    public static void invokeLater(Runnable task) {
        Ui.runLater(task);
    }
}
