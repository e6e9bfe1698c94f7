package wmdev.ui;

/**
 * The map screen, once it shows the map of an engine.
 */
public class Screens {
    public static app.map.MapScreen mapScreen;
}
