/*
 * Keeps loaded loaders in one list and returns the highest-priced ready loader under a cache key.
 * Putting a loader tags it with its key and with this store. Reads first drop loaders that are no
 * longer ready, then scan for the best one that matches the key and a filter.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/** Loaded loaders kept for later requests, each under the key it was put with; shown ones leave. */
public class AdLoaderStore {

    /**
     * The store kinds that are passed to each stored loader through onStored.
     */
    public static final int LOCAL = 1;
    public static final int PRELOAD = 2;
    public static final int HIGH_ECPM = 3;
    public static final int BID_RESULT = 4;

    private final int kind;
    /**
     * A copy-on-write list, so the loops in best and moveTo never throw when another thread adds
     * or removes a loader.
     */
    private final List<AdLoader> loaders = new CopyOnWriteArrayList<>();

    public AdLoaderStore(int kind) {
        this.kind = kind;
    }

    public void putLoader(String posId, AdLoader loader) {
        // A loader that is already here is ignored, so putting it twice keeps one entry.
        if (loader == null || loaders.contains(loader)) {
            return;
        }
        // The loader is tagged with its key and store before it is added, so a reader never finds
        // it here untagged.
        loader.onPicked();
        loader.setCacheKey(posId);
        loader.onStored(this, kind);
        loaders.add(loader);
    }

    /** Type 0: the best loader that request {@code reqId} loaded; else the best of the other requests' loaders. */
    public AdLoader getLoader(String posId, String reqId, int taskType) {
        // With taskType 0 and reqId "r1", only loaders whose request id is "r1" pass. With any
        // other taskType, only loaders whose id differs pass. Objects.equals lets a null reqId
        // match a null id.
        return best(posId, loader -> (taskType == 0) == Objects.equals(reqId, loader.getRequestId()), false);
    }

    /** The highest-priced loader under the key that passes, taken out when consumed. */
    AdLoader best(String posId, Predicate<AdLoader> filter, boolean consume) {
        // Drops loaders that are no longer ready for every key, not only for posId.
        loaders.removeIf(loader -> !loader.isReady());
        AdLoader best = null;
        for (AdLoader loader : loaders) {
            if (Objects.equals(posId, loader.getCacheKey()) && filter.test(loader)
                    && (best == null || loader.getEcpm() > best.getEcpm())) {
                best = loader;
            }
        }
        if (consume && best != null) {
            best.onPicked();
        }
        return best;
    }

    public void remove(AdLoader loader) {
        loaders.remove(loader);
    }

    /** Moves every loader into the other store, under the key. */
    void moveTo(AdLoaderStore other, String key) {
        // Nothing is removed from this store here.
        for (AdLoader loader : loaders) {
            other.putLoader(key, loader);
        }
    }
}
