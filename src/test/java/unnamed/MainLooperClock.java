/*
 * Steps Robolectric's paused main looper while waiting for the SDK's background pool, so tests can
 * move time forward in 10 ms steps.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/** Drives Robolectric's paused main looper together with the SDK's background pool. */
final class MainLooperClock {

    private MainLooperClock() {
    }

    /** Runs the main thread's due work until it and the background work are quiet. */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutor.background();
        // Three quiet checks in a row are needed: any check that finds an active pool thread or
        // pending main-thread work sets the count back to 0.
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(2);
            quiet = pool.getActiveCount() == 0 && shadowOf(getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    static void advance(long millis) throws InterruptedException {
        // Steps are 10 ms, so a duration that is not a multiple of 10 rounds up: 25 runs steps at
        // 0, 10 and 20, which is 30 ms in all.
        for (long t = 0; t < millis; t += 10) {
            settle();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        settle();
    }
}
