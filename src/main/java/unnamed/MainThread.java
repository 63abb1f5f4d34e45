/*
 * Forwards to TaskExecutor.runOnMain, passing the immediate flag through unchanged.
 */
package unnamed;

/** Another name of {@link TaskExecutor}'s main-thread calls. */
public final class MainThread {

    private MainThread() {
    }

    public static void run(Runnable task) {
        TaskExecutor.runOnMain(task);
    }

    public static void post(Runnable task, boolean immediate) {
        TaskExecutor.runOnMain(task, immediate);
    }
}
