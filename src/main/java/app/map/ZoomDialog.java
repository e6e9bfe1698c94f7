/*
 * Shows a single-choice list of zoom levels and applies the chosen level to the engine and to the
 * screen's scale.
 */
package app.map;

/**
 * Lets the user choose the map's zoom level, from 1 up to the viewport's largest.
 */
class ZoomDialog {
    private final MapScreen screen;
    private final String title;
    private final int zoom;

    ZoomDialog(MapScreen screen, String title, int zoom) {
        this.screen = screen;
        this.title = title;
        this.zoom = zoom;
    }

    void show() {
        // Entry i shows level i + 1, so the list runs from 1 to maxZoom.
        String[] levels = new String[MapViewport.maxZoom];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = String.valueOf(i + 1);
        }
        new android.app.AlertDialog.Builder(javax.microedition.midlet.MIDlet.getContext()).setTitle(title)
                .setSingleChoiceItems(levels, Math.min(zoom, levels.length) - 1, (dialog, which) -> {
                    dialog.dismiss();
                    if (screen.mapView instanceof wmdev.apps.core.MapEngine) {
                        ((wmdev.apps.core.MapEngine) screen.mapView).setZoomLevel(which + 1);
                    }
                    // The scale is set even when the view is not a MapEngine.
                    screen.setScale(which + 1);
                }).show();
    }
}
