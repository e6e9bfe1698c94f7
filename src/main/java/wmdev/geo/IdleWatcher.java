package wmdev.geo;

/**
 * Calls onIdle for the first map event after the given seconds without a touch.
 */
public abstract class IdleWatcher implements MapEventListener {
    private final int seconds;
    private long lastTouch = System.currentTimeMillis();

    protected IdleWatcher(int seconds) {
        this.seconds = seconds;
    }

    public void touch() {
        this.lastTouch = System.currentTimeMillis();
    }

    @Override
    public void onMapEvent(MapEvent event, Position pointer) {
        if (System.currentTimeMillis() - this.lastTouch > this.seconds * 1000L) {
            this.touch();
            this.onIdle();
        }
    }

    protected abstract void onIdle();
}
