package wmdev.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One background worker: jobs and messages run in the order they were handed in.
 */
public class Scheduler {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static Future<?> execute(final Job job) {
        return Scheduler.worker.submit(() -> {
            try {
                job.execute();
            }
            catch (final RuntimeException e) {
                Log.error("job", e);
            }
        });
    }

    /**
     * Hands the message to the target on the worker; wait blocks until it was handled.
     */
    public static void post(final Handler.Callback target, final int what, final int argument, final boolean wait) {
        final Future<?> handled = Scheduler.execute(() -> target.handleMessage(Message.obtain(null, what, argument, 0)));
        if (wait) {
            try {
                handled.get();
            }
            catch (final Exception e) {
                Log.error("post", e);
            }
        }
    }
}
