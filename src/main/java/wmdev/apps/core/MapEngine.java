/*
 * Declares what a map engine offers the app: life-cycle calls, pausing, hiding and showing the
 * map, choosing a map model with a start position, track, route and compass overlays, zoom, tilt
 * and bearing, conversion between positions and screen points, and handlers for input, scroll,
 * fling and two-finger touches.
 */
package wmdev.apps.core;

import app.map.CompassOverlay;
import app.map.MapModel;
import app.map.MenuItem;
import app.map.Viewport;
import wmdev.geo.GeoPoint;
import wmdev.geo.InputEvent;
import wmdev.geo.InputInfo;
import wmdev.overlay.MapOverlay;
import wmdev.overlay.RoutePoint;

/**
 * A map engine as the app drives it: its life cycle, maps, overlays, position and touches.
 */
public interface MapEngine {
    void onStart();

    void onResume();

    void onPause();

    void pauseIfRunning();

    void onStop();

    void onDestroy();

    void onRender();

    void onStateChanged(int state);

    void setPaused(boolean paused);

    void hideMap();

    void showMap();

    boolean isRunning();

    boolean isActive();

    boolean isReady();

    boolean isAnimating();

    boolean isLocked();

    boolean isTilted();

    boolean setModel(MenuItem model, GeoPoint position);

    MapModel getModel();

    MenuItem getCurrentModel();

    MenuItem getFallbackModel();

    MenuItem[] getModels();

    Object getMap();

    Object getMapInstance();

    Viewport getViewport();

    void setTrack(MapOverlay overlay);

    MapOverlay getTrackOverlay();

    void setRoute(MapOverlay overlay);

    void onOverlaySet(MapOverlay overlay);

    void onOverlayChanged(RoutePoint point, boolean updated);

    CompassOverlay getCompassOverlay();

    void setCompassVisible(boolean visible);

    boolean isControlsActive();

    void setVisible(boolean visible);

    void setDebugMode(boolean debug);

    /**
     * ZoomTask calls this only after checking that the screen's map view implements this
     * interface; any other view is just repainted.
     */
    void zoomIn();

    void zoomOut();

    /**
     * ZoomDialog passes the chosen level, counted from 1, and then sets the screen's scale to the
     * same value.
     */
    void setZoomLevel(int level);

    int getMinZoom();

    int getMaxZoom();

    int getDefaultZoom();

    int getTileZoom();

    int getTiltLevel();

    int getBearing();

    GeoPoint fetchCurrentPosition();

    int[] computeTiles(GeoPoint point);

    /**
     * The two conversions go opposite ways: a position in and an int array out, or pixel
     * coordinates in and a position out.
     */
    int[] getScreenPosition(GeoPoint point);

    GeoPoint getGeoPosition(int x, int y);

    void drawLogo(javax.microedition.lcdui.Graphics graphics);

    void onInputEvent(InputEvent event, InputInfo info);

    boolean onScrollStart(int x, int y);

    boolean onScroll(int x, int y);

    boolean onFling(int x, int y);

    boolean onMultiTouchDown(int x, int y, int x1, int y1);

    boolean onMultiTouchMove(int x, int y, int x1, int y1);

    boolean onMultiTouchUp(int x, int y, int x1, int y1);
}
