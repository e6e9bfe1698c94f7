package wmdev.tracking.widgets;

import wmdev.tracking.Tracker;

/**
 * A tracker's view; once activated, reset starts the tracker's points again.
 */
public class TrackerView {
    private final Tracker tracker;
    private boolean active;

    public TrackerView(Tracker tracker) {
        this.tracker = tracker;
    }

    public void activate() {
        this.active = true;
    }

    public void reset() {
        if (this.active) {
            this.tracker.reset();
        }
    }
}
