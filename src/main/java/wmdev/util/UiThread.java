/*
 * Queues tasks on Android's main looper, either at once or after a delay in milliseconds, so they
 * run on the UI thread.
 */
package wmdev.util;

import android.os.Handler;
import android.os.Looper;

public class UiThread {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(final Runnable task) {
        UiThread.handler.post(task);
    }

    public static void schedule(final Runnable task, final long delay) {
        UiThread.handler.postDelayed(task, delay);
    }
}
