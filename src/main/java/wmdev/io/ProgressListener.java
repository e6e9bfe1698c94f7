/*
 * Receives a task's progress as a percentage.
 */
package wmdev.io;

public interface ProgressListener {
    void onProgress(int percent);
}
