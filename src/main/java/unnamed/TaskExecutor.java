/*
 * Gives static access to the main thread's handler, made on first use, and to one shared
 * background pool of daemon threads. runOnMain runs a task inline when asked to and already on the
 * main thread, and otherwise queues it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's threads: the main thread's handler and one background pool. */
public final class TaskExecutor {

    /**
     * A cached pool starts threads on demand and reuses idle ones; daemon threads do not keep the
     * VM from exiting.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ad-sdk-background");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile Handler mainHandler;

    private TaskExecutor() {
    }

    private static Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs on the main thread: at once when already there and {@code immediate}, else posted. */
    public static void runOnMain(Runnable task, boolean immediate) {
        if (immediate && isMainThread()) {
            task.run();
        } else {
            // Posting puts the task behind messages already queued, so it runs later even when the
            // caller is on the main thread.
            mainHandler().post(task);
        }
    }

    public static void runOnMain(Runnable task) {
        runOnMain(task, true);
    }

    public static void runOnMainDelayed(Runnable task, long delayMillis) {
        mainHandler().postDelayed(task, delayMillis);
    }

    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void execute(Runnable task) {
        runInBackground(task);
    }

    public static ExecutorService background() {
        return BACKGROUND;
    }
}
