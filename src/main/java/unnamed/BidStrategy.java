/*
 * Chains a waterfall and a bid. load starts the waterfall head when the config has one, and
 * HeadListener turns either of its outcomes into bid. bid fills the shared AdRequestContext and
 * starts an AdFetchTask. When the bidding loader finishes, onLoaderFinished either ends the load
 * through the context or lets the task finish it. finishLoad then compares prices and calls
 * onLoaded or onFailed, so a failure hands the load to the next strategy.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A bidding config's strategy: its waterfall (the head) loads first; then an {@link AdFetchTask} asks the config
 * server for a bid with the prices the waterfall got, and the bidding loader loads at the bid's price. The
 * higher-priced of the bid's ad and the waterfall's loaded ones wins.
 */
public class BidStrategy extends AdStrategy {

    private static final String TAG = "BidStrategy";

    private final AdStrategy head;
    private final BiddingAdLoader bidLoader;
    private final AdRequestContext context;
    private final AdRequestManager.ConfigHolder holder;
    private volatile AdFetchTask task;
    private volatile AdLoader winner;
    private volatile boolean released;

    public BidStrategy(ChainBuilder.Params params, AdListener listener) {
        // Level 1, with a timeout that covers both the default loader time and the fetch task's
        // time.
        super(params.requestId, 1, AdRequestManager.DEFAULT_TIMEOUT + AdFetchTask.TIMEOUT_MS, listener);
        // Set before biddingLoader runs, because it reads the position id through the manager.
        this.manager = params.manager;
        this.holder = new AdRequestManager.ConfigHolder(params.manager);
        this.head = ChainBuilder.waterfall(params, new HeadListener());
        this.bidLoader = biddingLoader(params);
        // Made last because it takes this strategy; continueOnFail is true exactly when there is a
        // waterfall head.
        this.context = new AdRequestContext(this, params, head != null);
    }

    /** The loader of the config's first bidding item, or null when it has none that can load. */
    private BiddingAdLoader biddingLoader(ChainBuilder.Params params) {
        if (params.config.getAdConfig() == null) {
            return null;
        }
        AdLoaderFactory.LoadConfig loadConfig = new AdLoaderFactory.LoadConfig();
        loadConfig.source = requestId;
        loadConfig.fromCache = params.secondary;
        loadConfig.context = params.context;
        loadConfig.config = params.config;
        loadConfig.network = AdNetwork.getInstance();
        loadConfig.strategy = this;
        ConfigSource.Snapshot sources = ConfigManager.getInstance().getSource(manager.getPositionId());
        // Only the first bidding item counts: when it lacks a source or ad id there is no bidding
        // loader, even if later items bid.
        for (PositionConfigBean.PositionConfigItem item : params.config.getAdConfig()) {
            if (item.isBidding()) {
                AdSource source = sources.find(item.getAdSource());
                if (source == null || TextUtils.isEmpty(item.getAdId())) {
                    AdLog.warn(TAG, requestId + ": the bidding item " + item.getAdId() + " names no source or ad id");
                    return null;
                }
                return new BiddingAdLoader(loadConfig, item, source);
            }
        }
        return null;
    }

    /** The chain's first strategy: the waterfall, or the bid itself when the config has no waterfall. */
    public AdStrategy getHeadStrategy() {
        return head != null ? head : this;
    }

    @Override
    public void load() {
        // Cleared so the chain can load again after an earlier run finished it.
        finished = false;
        if (head != null) {
            head.load();
        } else {
            bid();
        }
    }

    /** The waterfall is done: the bid is for the bidding loader, else for the waterfall's winner. */
    private void bid() {
        // With a head, firstLoader starts the walk that pickCachedLoader makes over the
        // waterfall's loaded loaders.
        context.firstLoader = head != null ? head.getFirstLoader() : null;
        // The bid targets the bidding loader, else the waterfall's winner, else null. E.g. with no
        // bidding item and a waterfall won by loader W, the target is W.
        context.currentLoader = bidLoader != null ? bidLoader : head != null ? head.getLoader() : null;
        AdFetchTask fetchTask = new AdFetchTask(context);
        // Kept so a failed bidding load can let this task end the load.
        task = fetchTask;
        // When prepare returns false the task has already ended the load, so onBidStart is never
        // called.
        if (fetchTask.prepare()) {
            holder.onBidStart();
            fetchTask.start();
        }
    }

    boolean isBlocked() {
        // Any one of the three ends the fetch: this strategy released, the config holder
        // destroyed, or the manager released.
        return released || holder.isDestroyed() || manager.isReleased();
    }

    @Override
    public void onLoaderFinished(AdLoader loader) {
        // Only the bidding loader's result matters here, and none after release; waterfall loaders
        // report through the head.
        if (loader != bidLoader || released) {
            return;
        }
        // The holder hears the bid ended before either outcome is handled.
        holder.onBidEnd();
        if (loader.loadSuccess) {
            context.finishLoad();
        } else {
            // A failed bid leaves the end to the task, which finishes with what the strategy
            // already has.
            task.finish();
        }
    }

    /** Ends the load with the higher-priced of the bid's ad and the waterfall's loaded loaders. */
    void finishLoad(boolean needFallback) {
        AdLoader best = context.pickCachedLoader();
        // The bid wins only at a strictly higher price: cached 4.0 and bid 4.0 keep the cached
        // loader, while a bid of 6.0 wins.
        if (bidLoader != null && bidLoader.isReady() && (best == null || bidLoader.getEcpm() > best.getEcpm())) {
            best = bidLoader;
        }
        // A fallback drops the pick, so the load fails and the next strategy, if any, loads.
        winner = needFallback ? null : best;
        if (winner != null) {
            onLoaded();
        } else {
            onFailed(context.tag + "no ad from the bid or the waterfall");
        }
    }

    void abortLoad() {
        winner = null;
        onFailed(context.tag + "the bid was aborted");
    }

    @Override
    protected AdLoader ownLoader() {
        // Null until finishLoad picks a winner, so the chain's getLoader moves on to the next
        // strategy meanwhile.
        return winner;
    }

    @Override
    protected boolean owns(AdLoader loader) {
        // Covers the bidding loader and every loader in the waterfall chain.
        return loader == bidLoader || head != null && head.contains(loader);
    }

    /** The loader of the config's bidding item, or null. */
    public AdLoader getBidLoader() {
        return bidLoader;
    }

    @Override
    public AdLoader getFirstLoader() {
        return head != null ? head.getFirstLoader() : null;
    }

    @Override
    protected void release() {
        released = true;
        // Drops every pending post on the context's handler, so none of them runs after release.
        context.handler.removeCallbacksAndMessages(null);
        if (head != null) {
            head.destroy();
        }
    }

    /** Hears the waterfall: once it is done the bid runs; its ad's show and close go to the chain's listener. */
    private final class HeadListener implements AdListener {
        @Override
        public void onAdLoaded() {
            // The waterfall's success does not end the chain; the bid still runs and may beat it.
            bid();
        }

        @Override
        public void onAdFailed(String errorMsg) {
            // A failed waterfall still leads to a bid, so the bidding loader can still give the
            // chain an ad.
            bid();
        }

        @Override
        public void onAdShowed() {
            listener.onAdShowed();
        }

        @Override
        public void onAdClosed() {
            listener.onAdClosed();
        }
    }
}
