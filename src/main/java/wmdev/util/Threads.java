/*
 * Starts the task at once on a new thread and returns that thread.
 */
package wmdev.util;

public class Threads {
    public static Thread start(final Runnable task) {
        final Thread thread = new Thread(task);
        thread.start();
        return thread;
    }
}
