package wmdev.ui.widgets;

/**
 * Told of each new position of the map.
 */
public interface MdpListener {
    void positionChanged(wmdev.geo.GeoPoint position);
}
