/*
 * Keeps the position types, as strings, for which the high-eCPM cache was found empty; isEnabled
 * refuses them until clearEmpty takes the type out again.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Whether a request looks in the high-eCPM cache: not for a position type found empty until the cache is filled again. */
public final class HighEcpmPolicy {

    private static final HighEcpmPolicy INSTANCE = new HighEcpmPolicy();

    /**
     * A concurrent set, so marking and checking may happen on different threads.
     */
    private final Set<String> emptyTypes = ConcurrentHashMap.newKeySet();

    private HighEcpmPolicy() {
    }

    public static HighEcpmPolicy getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String positionId, PositionConfigBean config) {
        // A null config always disables, and positionId is not used; type 3 is looked up as "3",
        // so markEmpty needs that same form.
        return config != null && !emptyTypes.contains(String.valueOf(config.getAdPositionType()));
    }

    public void markEmpty(String typeKey) {
        emptyTypes.add(typeKey);
    }

    void clearEmpty(String typeKey) {
        emptyTypes.remove(typeKey);
    }
}
