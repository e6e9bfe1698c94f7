/*
 * Adapts an engine to the map screen's context, engine and position-listener interfaces by
 * answering each screen call with one of the engine's own, such as getCurrentModel,
 * getGeoPosition, isReady or isAnimating. Screen sizes come from the Android display metrics of
 * the MIDlet's context, and the drawn map is reached as an org.oscim Map. The class remembers
 * whether a map event has arrived with a pointer position. Subclasses provide the engine methods
 * and onSizeChanged.
 */
package wmdev.ui;

import android.util.DisplayMetrics;

import app.map.CompassOverlay;
import app.map.MapContext;
import app.map.MenuItem;
import app.map.OnMapPositionListener;

import javax.microedition.midlet.MIDlet;

import wmdev.apps.core.MapEngine;
import wmdev.apps.core.PositionEvent;
import wmdev.geo.GeoPoint;
import wmdev.geo.InputEvent;
import wmdev.geo.InputInfo;
import wmdev.geo.MapState;

/**
 * A map engine as the map screen drives it: the screen's calls go to the engine's own.
 */
public abstract class MapBase implements MapContext, MapEngine, OnMapPositionListener {
    /**
     * These are the metrics of the whole display, not the size of any view.
     */
    private DisplayMetrics metrics() {
        return MIDlet.getContext().getResources().getDisplayMetrics();
    }

    private boolean positioned;

    public int getScreenWidth() {
        return this.metrics().widthPixels;
    }

    public int getScreenHeight() {
        return this.metrics().heightPixels;
    }

    private org.oscim.map.Map vectorMap() {
        // getMap must return an org.oscim Map or null; any other type throws ClassCastException
        // here.
        return (org.oscim.map.Map) this.getMap();
    }

    /**
     * Redraws the map now; invalidateView only marks it for the next frame.
     */
    protected void refreshView() {
        if (this.vectorMap() != null) {
            this.vectorMap().updateMap(true);
        }
    }

    protected void invalidateView() {
        if (this.vectorMap() != null) {
            this.vectorMap().updateMap(false);
        }
    }

    public MenuItem getLayer() {
        return this.getCurrentModel();
    }

    public MenuItem getCurrentMap() {
        return this.getCurrentModel();
    }

    public GeoPoint getCenter() {
        return this.fetchCurrentPosition();
    }

    public GeoPoint getBoundsMin() {
        // Screen y grows downward, so the bottom-left pixel (0, height) gives the minimum corner,
        // and the top-right pixel gives the maximum in getBoundsMax.
        return this.getGeoPosition(0, this.getScreenHeight());
    }

    public GeoPoint getBoundsMax() {
        return this.getGeoPosition(this.getScreenWidth(), 0);
    }

    public CompassOverlay getSensor() {
        return this.getCompassOverlay();
    }

    public Double getScale() {
        // Null when there is no map yet; otherwise the position's scale, boxed.
        return this.vectorMap() == null ? null : this.vectorMap().getMapPosition().scale;
    }

    public int getDisplayMode() {
        return MapState.mode;
    }

    public boolean isEmpty() {
        return this.getModel() == null;
    }

    public boolean isBusy() {
        return this.isAnimating();
    }

    public boolean isLoaded() {
        // Loaded needs both a running engine and a model.
        return this.isRunning() && !this.isEmpty();
    }

    /**
     * Full mode is the 3D map's.
     */
    public boolean isFullMode() {
        return this.getMapType() == app.map.MapType.MAP_TYPE_3D;
    }

    public boolean isFetching() {
        return !this.isReady();
    }

    public void setViewVisible(final boolean visible) {
        this.setVisible(visible);
    }

    public void setMenuSize(final int size) {
        // The map keeps the full width, and its height loses the menu, e.g. an 800-pixel screen
        // with a 96-pixel menu gives 704.
        this.onSizeChanged(this.getScreenWidth(), this.getScreenHeight() - size);
    }

    public abstract void onSizeChanged(int width, int height);

    public void setMode(final int mode) {
        MapState.setMode(mode);
    }

    public void openSelection(final boolean open) {
        // Reopens the current model, centred on the current position; nothing happens when closing
        // or with no model.
        if (open && this.getCurrentModel() != null) {
            this.setModel(this.getCurrentModel(), this.getCenter());
        }
    }

    /**
     * Whether a position came from positioning.
     */
    public boolean hasPosition() {
        return this.positioned;
    }

    public void onMapEvent(final wmdev.geo.MapEvent event, final wmdev.geo.Position pointer) {
        if (pointer != null) {
            // Once set, positioned stays true; nothing here clears it.
            this.positioned = true;
            this.onMapPositionChanged(new PositionEvent(event.getType()), pointer.getPoint());
        }
    }

    public void onTap(final int x, final int y) {
        if (this.isRunning()) {
            // Taps are ignored unless the engine runs; a plain tap is event type 1 with flag 0 at
            // the tapped map position.
            this.onInputEvent(new InputEvent(1), new InputInfo(this.getGeoPosition(x, y), 0));
        }
    }

    /**
     * A press held past the long-press time: the press ends, and it comes again as a long press.
     */
    public void onLongPress(final int x, final int y) {
        if (this.isRunning()) {
            // Type 2 with no info ends the press first; the following type 1 event carries flag
            // 131072 instead of a plain tap's 0.
            this.onInputEvent(new InputEvent(2), null);
            this.onInputEvent(new InputEvent(1), new InputInfo(this.getGeoPosition(x, y), 131072));
        }
    }

    public void repaint() {
        this.refreshView();
    }

    public void waitForMap() throws InterruptedException {
        // Polls every 10 ms and blocks the calling thread until the engine is ready; an interrupt
        // ends the wait with InterruptedException.
        while (!this.isReady()) {
            Thread.sleep(10);
        }
    }

    public void release() {
        // Releasing hands the engine to onDestroy.
        this.onDestroy();
    }
}
