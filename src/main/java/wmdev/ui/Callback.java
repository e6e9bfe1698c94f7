package wmdev.ui;

/**
 * Told when a started piece of work is done, on the UI thread.
 */
public abstract class Callback {
    public abstract void done();
}
