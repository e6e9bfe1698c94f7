package wmdev.apps.core;

/**
 * A map event that moved the map's position.
 */
public class PositionEvent extends wmdev.geo.MapEvent {
    public PositionEvent(final int type) {
        super(type);
    }
}
