/*
 * Holds an event type and one static Dispatcher shared by all code. addListener ignores a listener
 * that is already registered, and dispatch calls each listener in registration order with the
 * event and the pointer position.
 */
package wmdev.geo;

import java.util.ArrayList;
import java.util.List;

/**
 * An event of the map; types 1 and 4 carry a position. The dispatcher hands each to its
 * listeners.
 */
public class MapEvent {
    public static final Dispatcher dispatcher = new Dispatcher();
    private final int type;

    public MapEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public static class Dispatcher {
        private final List<MapEventListener> listeners = new ArrayList<>();

        public void addListener(MapEventListener listener) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }

        public void dispatch(MapEvent event, Position pointer) {
            // Loops over a copy, so a listener added during dispatch is first called on the next
            // event.
            for (MapEventListener listener : new ArrayList<>(this.listeners)) {
                listener.onMapEvent(event, pointer);
            }
        }
    }
}
