/*
 * Draws the map screen's information layer from the state that the setters, showMessage and
 * onMapEvent store. Messages are kept in a TreeMap keyed by slot, so paint draws them in ascending
 * slot order, one 20-pixel row each from the top. handleTap uses the same order to turn a tapped
 * row back into its slot.
 */
package app.map;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

import wmdev.geo.GeoPoint;
import wmdev.geo.Position;

/**
 * The map screen's information: the position marker at the screen centre (red while tracking)
 * with the arrow of the heading once a GPS position came, the map centre under it, the new
 * points, the messages at the top in the order of their slots and the animated hint.
 */
public class InfoOverlay extends MapViewport {
    static final int markerRadius = 24;
    private final MapScreen screen;
    private final java.util.TreeMap<Integer, String> messages = new java.util.TreeMap<>();
    private final List<GeoPoint> pois = new ArrayList<>();
    private String hint;
    private int hintAlignment;
    private Position gpsPosition;
    private GeoPoint position;
    private boolean positionEnabled = true, tracking;

    InfoOverlay(MapScreen screen) {
        super(screen::repaint);
        this.screen = screen;
        visible = true;
    }

    /**
     * @return true when a GPS position came, so that the marker is drawn again
     */
    boolean onMapEvent(wmdev.geo.MapEvent event, int type, Position pointer) {
        // Types 1 and 4 with a non-null position store it; any other type, or a null position,
        // leaves the stored position as it was.
        if ((type == 1 || type == 4) && pointer != null) {
            gpsPosition = pointer;
            return true;
        }
        return false;
    }

    Position getGpsPosition() {
        return gpsPosition;
    }

    void setPosition(GeoPoint center) {
        position = center;
    }

    void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    void addPoi(GeoPoint point) {
        pois.add(point);
    }

    void clearPois() {
        pois.clear();
    }

    void setPositionEnabled(boolean enabled) {
        positionEnabled = enabled;
    }

    boolean isPositionEnabled() {
        return positionEnabled;
    }

    boolean isPositionHit(int x, int y) {
        // Squared distances avoid a square root. A radius of 24 gives a bound of 576, so an offset
        // of (20, 10), at 500, hits and an offset of (20, 20), at 800, misses. While the marker is
        // disabled, nothing hits.
        return positionEnabled && wmdev.util.Geometry.distanceSquared(x, y, screenWidth / 2, screenHeight / 2) <= markerRadius * markerRadius;
    }

    void showMessage(String message, int slot) {
        if (message == null)
            messages.remove(slot);
        else
            messages.put(slot, message);
    }

    void showMessage(String message, int alignment, boolean marquee) {
        hint = message;
        hintAlignment = alignment;
    }

    boolean isMessageShown(int slot) {
        return messages.containsKey(slot);
    }

    String[] getMessages(int type) {
        return messages.values().toArray(new String[0]);
    }

    /**
     * A tap on a shown message, beside the control area, clears it.
     */
    boolean handleTap(int x, int y) {
        // Rows are 20 pixels high, as paint draws them. For example, y = 45 gives row 2, the third
        // message in slot order, and its key is found at that position in the sorted key set.
        int row = y / 20;
        if (x >= ControlOverlay.size && row < messages.size()) {
            messages.remove(messages.keySet().toArray()[row]);
            return true;
        }
        return false;
    }

    void paint(Graphics g) {
        int x = screenWidth / 2, y = screenHeight / 2;
        if (screen.mapView instanceof wmdev.apps.core.MapEngine) {
            for (GeoPoint poi : pois) {
                // A null screen position is skipped, as is every point while pointImage is null.
                int[] xy = ((wmdev.apps.core.MapEngine) screen.mapView).getScreenPosition(poi);
                if (xy != null && GeomUtil.pointImage != null)
                    g.drawImage(GeomUtil.pointImage, xy[0], xy[1], 3);
            }
        }
        if (positionEnabled) {
            g.setColor(tracking ? 0xff0000 : 0x0000ff);
            // fillArc takes a bounding box, so with markerRadius 24 the circle spans x-12 to x+12
            // and is 24 pixels across.
            g.fillArc(x - markerRadius / 2, y - markerRadius / 2, markerRadius, markerRadius, 0, 360);
            if (gpsPosition != null)
                GeomUtil.arrow.drawArrow(g, x, y, 10, wmdev.geo.MapState.getHeading());
            if (position != null)
                g.drawString(position.formatShort(), x, y + markerRadius, 17);
        }
        if (screen.sensorButton.isSelected() && screen.mapView != null && screen.mapView.getSensor() != null)
            g.drawString(screen.mapView.getSensor().getValue() + "\u00b0", screenWidth, 0, 24);
        g.setColor(0x000000);
        int row = 0;
        for (String message : messages.values())
            g.drawString(message, x, row++ * 20, 17);
        // Bit 1 centres the hint on x and bit 8 anchors it at the right edge; otherwise it sits at
        // the left. Only those bits are kept in the anchor, with TOP (16) added.
        if (hint != null)
            g.drawString(hint, (hintAlignment & 1) != 0 ? x : (hintAlignment & 8) != 0 ? screenWidth : 0, 60, hintAlignment & 9 | 16);
    }
}
