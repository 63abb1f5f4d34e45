/*
 * Keeps one process-wide map from CPC position id to the request manager now loading it.
 * hasPending is synchronized so the check and the claim happen together. unregister and
 * isRegistered go straight to the concurrent map.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The request managers loading each CPC position: one at a time per CPC position. */
public final class AdRequestRegistry {

    private static final AdRequestRegistry INSTANCE = new AdRequestRegistry();

    private final Map<String, AdRequestManager> pending = new ConcurrentHashMap<>();

    private AdRequestRegistry() {
    }

    public static AdRequestRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Whether another manager still loads the CPC position; if not, the given manager becomes the one
     * that does.
     */
    public synchronized boolean hasPending(String vAdPosId, AdRequestManager manager) {
        AdRequestManager other = pending.get(vAdPosId);
        // Another manager blocks only while it is neither released nor has its chain ready, and
        // asking again with the registered manager returns false. E.g. while A loads and B asks,
        // the answer is true and A stays; once A is released, B takes its place.
        if (other != null && other != manager && !other.isReleased() && !other.isChainReady()) {
            return true;
        }
        pending.put(vAdPosId, manager);
        return false;
    }

    public boolean isRegistered(AdRequestManager manager) {
        return pending.containsValue(manager);
    }

    public void unregister(AdRequestManager manager) {
        // Removes an entry whose value is this manager; nothing happens when it is not registered.
        pending.values().remove(manager);
    }
}
