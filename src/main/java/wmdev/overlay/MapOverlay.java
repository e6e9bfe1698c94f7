package wmdev.overlay;

import app.map.MapModel;
import wmdev.geo.GeoPoint;
import wmdev.util.ItemList;

/**
 * The points of a track or route in their order, drawn over a map model.
 */
public class MapOverlay {
    private final ItemList points = new ItemList();
    private MapModel model;

    public ItemList getPoints() {
        return this.points;
    }

    public GeoPoint getPoint(final int index) {
        return (GeoPoint) this.points.get(index);
    }

    public void setModel(final MapModel model) {
        this.model = model;
    }
}
