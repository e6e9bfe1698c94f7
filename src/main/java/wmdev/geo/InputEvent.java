package wmdev.geo;

/**
 * A touch on the map: action 1 is a press, 2 and 3 end the touch.
 */
public class InputEvent {
    private final int action;
    private boolean processed;

    public InputEvent(final int action) {
        this.action = action;
    }

    public void process() {
        this.processed = true;
    }

    public int getAction() {
        return this.action;
    }
}
