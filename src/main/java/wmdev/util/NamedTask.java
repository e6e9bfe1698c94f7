/*
 * A Runnable that runs the subclass's perform() and logs any exception it throws under the task's
 * name instead of passing it on.
 */
package wmdev.util;

public abstract class NamedTask implements Runnable {
    public final String name;

    public NamedTask(final String name) {
        this.name = name;
    }

    public abstract void perform() throws InterruptedException;

    public void run() {
        try {
            this.perform();
        }
        catch (final Exception e) {
            Log.error(this.name, e);
        }
    }
}
