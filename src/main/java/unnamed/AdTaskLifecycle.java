/*
 * Lists a fetch task's steps in order. prepare decides whether the task runs, start runs it now or
 * the delayed task runs it later, and proceed or finish end it.
 */
package unnamed;

/** The steps of a task that a strategy runs before its loader loads. */
public interface AdTaskLifecycle {

    /** Whether the task should run; when not, it has already ended the load. */
    boolean prepare();

    /**
     * Runs the task at once, after prepare returned true.
     */
    void start();

    /** What starts the task when the strategy starts it later. */
    Runnable delayedStartTask();

    /** The strategy stopped waiting: the task starts now. */
    void onCancel();

    /** The task is done: the load goes on, or ends. */
    void proceed();

    /** The load ends with what the strategy already has. */
    void finish();
}
