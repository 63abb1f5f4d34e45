/*
 * Holds the shared TickListeners, each at most once; add is public, while remove and all are
 * package-only.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The tick listeners that {@link TickDispatcher} ticks. */
public final class ListenerStore {

    /**
     * Copy-on-write, so the list that all returns can be iterated while others change it.
     */
    private static final List<TickListener> LISTENERS = new CopyOnWriteArrayList<>();

    private ListenerStore() {
    }

    public static void add(TickListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    static void remove(TickListener listener) {
        LISTENERS.remove(listener);
    }

    static List<TickListener> all() {
        return LISTENERS;
    }
}
