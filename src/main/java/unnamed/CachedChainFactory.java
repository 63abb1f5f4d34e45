/*
 * Reuses a loader that has already loaded by giving it a one-loader strategy. create links loader
 * and strategy both ways, so the loader's callbacks reach this strategy. The constructor relabels
 * the loader's stat record for the new request. load then succeeds or fails at once from isReady,
 * without loading anything again.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Wraps one loaded loader (from a cache, or pending) in a chain of its own for a new request. */
public final class CachedChainFactory {

    private CachedChainFactory() {
    }

    public static AdStrategy create(ChainParams params, AdLoader loader) {
        CachedStrategy strategy = new CachedStrategy(params, loader);
        loader.setStrategy(strategy);
        return strategy;
    }

    /** Loads at once with the loader it holds: loaded when that can still be shown, else failed. */
    static final class CachedStrategy extends AdStrategy {
        private final AdLoader loader;

        CachedStrategy(ChainParams params, AdLoader loader) {
            super(params.requestId, 1, AdRequestManager.DEFAULT_TIMEOUT, params.listener);
            this.loader = loader;
            this.manager = params.manager;
            StatData data = loader.getStatData();
            data.setPositionId(params.positionId);
            data.setStgId(params.stgId);
            data.setAdPositionType(params.adPositionType);
            // The loader's own stat record is changed here, so its reports carry the new request's
            // position, strategy id and cache flag.
            data.setCacheState(params.cacheFlag);
            if (params.requestConfig != null) {
                data.setSceneName(params.requestConfig.getScene());
            }
        }

        /** A ready loader serves the request: the request's record is its stat, and its load result is reported. */
        @Override
        public void load() {
            if (loader.isReady()) {
                if (manager != null) {
                    PositionState state = manager.getPositionState(requestId);
                    if (state.getStatData() == null) {
                        // Only a request with no record yet takes the monitor's; one set earlier
                        // is kept.
                        state.setStatData(manager.getMonitor().getRecord());
                    }
                    state.setChainPending(true);
                    // Marked pending before reporting, as ChainBuilder.build does for a chain it
                    // builds.
                    manager.reportLoadResult(requestId);
                }
                onLoaded();
            } else {
                onFailed(requestId + ": the cached loader " + loader.getLogInfo() + " can't be shown");
            }
        }

        @Override
        public void onLoaderFinished(AdLoader finished) {
        }

        @Override
        protected AdLoader ownLoader() {
            return loader;
        }

        @Override
        protected boolean owns(AdLoader other) {
            return other == loader;
        }

        @Override
        public AdLoader getFirstLoader() {
            return loader;
        }

        @Override
        protected void release() {
        }
    }
}
