/*
 * Passes every tick it gets on to each registered Listener. It adds itself to ListenerStore, where
 * TickDispatcher finds it, on every register, and takes itself out once no listener is left.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Ticks the timers registered with it, from {@link TickDispatcher}'s clock, while they are registered. */
public final class LifecycleRegistry implements TickListener {

    /** A timer that the registry ticks once started. */
    public interface Listener extends TickListener {

        void start();
    }

    private static final LifecycleRegistry INSTANCE = new LifecycleRegistry();

    /**
     * Copy-on-write, so listeners may register or unregister during onTick without disturbing the
     * loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private LifecycleRegistry() {
    }

    public static LifecycleRegistry instance() {
        return INSTANCE;
    }

    /** Registers the listener: it is ticked from now on. */
    public void register(Listener listener) {
        // A listener registered twice is kept once, so it is ticked once per tick.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        ListenerStore.add(this);
        // Scheduling is asked for on every register; the listener's start is not called here.
        TickDispatcher.instance().schedule();
    }

    /** Unregisters the listener: it is ticked no more. */
    public void unregister(Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            ListenerStore.remove(this);
        }
    }

    @Override
    public void onTick(long ms) {
        for (Listener listener : listeners) {
            listener.onTick(ms);
        }
    }
}
