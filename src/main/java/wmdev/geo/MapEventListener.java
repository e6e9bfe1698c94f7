/*
 * Callback the MapEvent dispatcher calls with each event and pointer position.
 */
package wmdev.geo;

public interface MapEventListener {
    void onMapEvent(MapEvent event, Position pointer);
}
