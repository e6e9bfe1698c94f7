package wmdev.util;

/**
 * work() runs where the task runs; finish() follows on the UI thread, with error set when work()
 * failed.
 */
public abstract class BackgroundTask implements Runnable {
    protected Exception error;

    public abstract void work() throws Exception;

    public abstract void finish();

    public void start() {
        Threads.start(this);
    }

    public void run() {
        try {
            this.work();
        }
        catch (final Exception e) {
            this.error = e;
        }
        UiThread.post(this::finish);
    }
}
