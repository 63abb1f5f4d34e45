/*
 * Keeps four process-wide caches of loaded ad loaders, one for each AdLoaderStore kind. Each cache
 * maps a key to a store that is made the first time the key is used. Puts and attaches go through
 * a LoaderCache into the key's store. Reads pick the highest-priced ready loader under the key and
 * may consume it. Filling a key in the high-eCPM cache also calls HighEcpmPolicy.clearEmpty for
 * that key.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's caches of loaded loaders: local, preload, high-eCPM and bid-result, each a store per key. */
public final class AdCacheManager {

    /** One cache: a store of loaders per key. */
    public static final class LoaderCache {
        /**
         * The AdLoaderStore kind that every store of this cache is built with; putLoader hands it
         * on to each stored loader through onStored.
         */
        private final int kind;
        /**
         * A concurrent map, so computeIfAbsent in storeOf makes at most one store per key even
         * when two threads put under the same new key at once.
         */
        private final Map<String, AdLoaderStore> stores = new ConcurrentHashMap<>();

        LoaderCache(int kind) {
            this.kind = kind;
        }

        /** The key's store; a store of its own when there is no key. */
        AdLoaderStore storeOf(String key) {
            // A null key gets a fresh store that is never kept in the map, so loaders put into it
            // can't be read back by key later.
            return key != null ? stores.computeIfAbsent(key, k -> new AdLoaderStore(kind)) : new AdLoaderStore(kind);
        }

        /**
         * Only the high-eCPM cache reacts to a key being filled; for the other kinds this does
         * nothing.
         */
        private void filled(String key) {
            if (kind == AdLoaderStore.HIGH_ECPM) {
                HighEcpmPolicy.getInstance().clearEmpty(key);
            }
        }

        public void putLoader(String key, AdLoader loader) {
            // A null key or a null loader is ignored without an error.
            if (key != null && loader != null) {
                storeOf(key).putLoader(key, loader);
                filled(key);
            }
        }

        public void saveLoader(String key, AdLoader loader) {
            putLoader(key, loader);
        }

        /** The key's highest-priced loader, taken out of the cache when consumed. */
        public AdLoader getLoader(String key, boolean consume) {
            // Uses get rather than storeOf, so a read never creates an empty store for a key that
            // has none.
            AdLoaderStore store = key != null ? stores.get(key) : null;
            // The filter accepts every loader. The store drops loaders that are no longer ready
            // before it chooses.
            return store != null ? store.best(key, loader -> true, consume) : null;
        }

        public AdLoader peekLoader(String key) {
            return getLoader(key, false);
        }

        public AdLoader fetchLoader(String key, boolean consume) {
            return getLoader(key, consume);
        }

        /** The key's best loader as it stands; the caller's pick doesn't consume it (once shown, it leaves). */
        public AdLoader takeLoader(String key) {
            return getLoader(key, false);
        }

        /** The highest-priced loader kept under the position type, the position or its CPC position. */
        public AdLoader findLoader(String typeKey, String positionId, String vAdPosId, boolean consume) {
            AdLoader best = null;
            // A null key makes peekLoader return null, so it is skipped. The comparison is strict,
            // so on equal eCPM the earlier key wins. For example, 5.0 under typeKey and 5.0 under
            // positionId keeps the typeKey loader.
            for (String key : new String[] {typeKey, positionId, vAdPosId}) {
                AdLoader loader = peekLoader(key);
                if (loader != null && (best == null || loader.getEcpm() > best.getEcpm())) {
                    best = loader;
                }
            }
            // The three peeks never consume anything. Consumption is a single onPicked call on the
            // winner, the same call a store makes when it consumes.
            if (consume && best != null) {
                best.onPicked();
            }
            return best;
        }

        public boolean hasLoader(String posId, String typeKey) {
            return peekLoader(posId) != null || peekLoader(typeKey) != null;
        }

        /** A request's store joins the cache under the key (a request may have filled the key's own store). */
        public void attachStore(String key, AdLoaderStore store) {
            // A store that already is the key's own is not moved. Any other store has each of its
            // loaders put under the key into the key's store.
            if (key != null && store != null && store != stores.get(key)) {
                store.moveTo(storeOf(key), key);
            }
            // This runs even when nothing was moved, and calls filled only when a ready loader is
            // found under the key. A null key peeks as null, so it never calls filled.
            if (peekLoader(key) != null) {
                filled(key);
            }
        }
    }

    /**
     * One cache per store kind, shared by every caller through the static accessors below.
     */
    private static final LoaderCache LOCAL = new LoaderCache(AdLoaderStore.LOCAL);
    private static final LoaderCache PRELOAD = new LoaderCache(AdLoaderStore.PRELOAD);
    private static final LoaderCache HIGH_ECPM = new LoaderCache(AdLoaderStore.HIGH_ECPM);
    private static final LoaderCache BID_RESULT = new LoaderCache(AdLoaderStore.BID_RESULT);

    private AdCacheManager() {
    }

    public static LoaderCache localCache() {
        return LOCAL;
    }

    public static LoaderCache preloadCache() {
        return PRELOAD;
    }

    public static LoaderCache highEcpmCache() {
        return HIGH_ECPM;
    }

    public static LoaderCache bidResultCache() {
        return BID_RESULT;
    }

    /**
     * These give the same throwaway store for a null key as storeOf does.
     */
    public static AdLoaderStore localStore(String key) {
        return LOCAL.storeOf(key);
    }

    public static AdLoaderStore highEcpmStore(String key) {
        return HIGH_ECPM.storeOf(key);
    }

    public static AdLoaderStore bidResultStore(String key) {
        return BID_RESULT.storeOf(key);
    }
}
