/*
 * Told when the map view changes, and asked to stop.
 */
package wmdev.apps.navigator;

public interface MapViewListener {
    void onMapViewChanged();

    void stop();
}
