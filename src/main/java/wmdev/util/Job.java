/*
 * A task with no arguments or result; Scheduler.execute runs it on its worker.
 */
package wmdev.util;

public interface Job {
    void execute();
}
