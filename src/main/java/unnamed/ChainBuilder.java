/*
 * Turns a position config into the strategy chain that loads a request. build picks a BidStrategy
 * or a waterfall of the config's non-bidding items, wires the chain to the manager and to a
 * ChainListener, and marks the request's chain pending. The listener holds the chain. When the
 * chain loads, the listener keeps the loaded loaders that are not shown for later. It reports the
 * result to the manager in both outcomes and passes the show and close events on to the manager's
 * listener.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Builds a request's strategy chain from its position config: a waterfall of the config's items, or, for a
 * bidding config, a {@link BidStrategy} over that waterfall. The chain's listener reports the load's result,
 * keeps the loaded loaders that are not shown in the request's caches, and tells the manager's listener.
 */
public final class ChainBuilder {

    private static final String TAG = "ChainBuilder";

    private ChainBuilder() {
    }

    /** What a chain is built from. */
    public static class Params {
        public String requestId;
        public String rawPositionId;
        /** A load that fills a cache or serves again rather than a first show. */
        public boolean secondary;
        public Context context;
        public AdRequestManager manager;
        public PositionConfigBean config;
        public AdRequest adRequest;
        /** How long the config took to come. */
        public long elapsed;
    }

    /** The chain for the config, or null when it has nothing to load. */
    public static AdStrategy build(Params params) {
        AdRequestManager manager = params.manager;
        AdLog.info(TAG, params.rawPositionId + " " + manager.getPositionId() + " " + params.requestId
                + ": config in " + params.elapsed + " ms");
        ChainListener listener = new ChainListener(manager, params.requestId);
        AdStrategy chain = params.config.isBidStrategy() ? new BidStrategy(params, listener) : waterfall(params, listener);
        if (chain == null) {
            return null;
        }
        chain.setManager(manager);
        // keepLoaders reads this field, so it is set before the chain is returned to be loaded.
        listener.chain = chain;
        manager.getPositionState(params.requestId).setChainPending(true);
        return chain;
    }

    /** The waterfall of the config's items that don't bid (those at or above the high-eCPM limit in that mode); null when none. */
    static AdStrategy waterfall(Params params, AdListener listener) {
        AdRequestManager manager = params.manager;
        // Only high-eCPM mode sets a floor; otherwise every non-bidding item stays in the
        // waterfall.
        Double floor = manager.isHighEcpmMode() ? manager.getBidLimitEcpm() : null;
        PositionConfigBean config = params.config.filtered(item -> !item.isBidding()
                && (floor == null || item.getEcpmPrice() >= floor));
        if (config.isEmpty()) {
            return null;
        }
        AdStrategy strategy = new WaterfallStrategy(params.context, manager.getPositionId(), config, params.secondary,
                params.requestId, 1, AdRequestManager.DEFAULT_TIMEOUT, listener);
        strategy.setManager(manager);
        return strategy;
    }

    /** Hears the chain's result for the manager. */
    static final class ChainListener implements AdListener {
        private final AdRequestManager manager;
        private final String requestId;
        volatile AdStrategy chain;

        ChainListener(AdRequestManager manager, String requestId) {
            this.manager = manager;
            this.requestId = requestId;
        }

        @Override
        public void onAdLoaded() {
            // Kept before the result is reported, so the caches already hold the loaders when the
            // manager and its listener hear of it.
            keepLoaders();
            manager.reportLoadResult(requestId);
            manager.getListener().onAdLoaded();
        }

        @Override
        public void onAdFailed(String errorMsg) {
            manager.reportLoadResult(requestId);
            manager.getListener().onAdFailed(errorMsg);
        }

        @Override
        public void onAdShowed() {
            manager.getListener().onAdShowed();
        }

        @Override
        public void onAdClosed() {
            manager.getListener().onAdClosed();
        }

        /**
         * A preload's winner goes to the preload cache, a high-eCPM or bid-result load's to the request's store;
         * the other loaded loaders that may be cached, the bid's among them, go to the request's store.
         */
        private void keepLoaders() {
            AdLoader winner = chain.getLoader();
            if (winner != null && manager.isPreloadMode()) {
                // In preload mode the winner goes only to the preload cache, never to the
                // request's store.
                AdCacheManager.preloadCache().putLoader(manager.getPositionTypeLabel(), winner);
            } else if (winner != null && (manager.isHighEcpmMode() || manager.isBidResult())) {
                manager.putCachedLoader(manager.getCacheKey(), winner);
            }
            // Walks the chain's loaders as a linked list through getNext; keep skips the winner,
            // so it is never stored twice.
            for (AdLoader loader = chain.getFirstLoader(); loader != null; loader = loader.getNext()) {
                keep(loader, winner);
            }
            if (chain instanceof BidStrategy) {
                // Stored the same way as the chain's own loaders, under the manager's cache key.
                keep(((BidStrategy) chain).getBidLoader(), winner);
            }
        }

        private void keep(AdLoader loader, AdLoader winner) {
            // Loaders that are null, the winner itself, not ready, or of cache type 0 are left
            // out.
            if (loader != null && loader != winner && loader.isReady() && loader.getCacheType() != 0) {
                manager.putCachedLoader(manager.getCacheKey(), loader);
            }
        }
    }
}
