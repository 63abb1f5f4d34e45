/*
 * Returns the pool from TaskExecutor.background on each call and adds nothing of its own.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Another name of {@link TaskExecutor}'s background pool. */
public final class BackgroundExecutor {

    private BackgroundExecutor() {
    }

    public static Executor getInstance() {
        return TaskExecutor.background();
    }
}
