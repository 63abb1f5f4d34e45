/*
 * Singleton main-thread clock. onTick serves one listener at once; then each one-second tick calls
 * every listener in ListenerStore with the current time and reschedules only while the store is
 * non-empty.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The clock: ticks the listeners of {@link ListenerStore} on the main thread while there are any. */
public final class TickDispatcher {

    static final long TICK_MILLIS = 1000;

    private static final TickDispatcher INSTANCE = new TickDispatcher();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    private TickDispatcher() {
    }

    public static TickDispatcher instance() {
        return INSTANCE;
    }

    /** Tells the listener the current time at once and keeps the clock going. */
    public void onTick(TickListener listener) {
        // The listener passed here gets only this immediate call; later ticks reach it only
        // through ListenerStore.
        listener.onTick(System.currentTimeMillis());
        schedule();
    }

    void schedule() {
        // Removing first keeps at most one tick pending, so repeated calls restart the one-second
        // wait.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MILLIS);
    }

    private void tick() {
        long now = System.currentTimeMillis();
        for (TickListener listener : ListenerStore.all()) {
            listener.onTick(now);
        }
        if (!ListenerStore.all().isEmpty()) {
            schedule();
        }
    }
}
