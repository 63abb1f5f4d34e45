/*
 * Is the shared state between a BidStrategy and the fetch task it runs. The constructor copies the
 * manager, position, contexts and config out of the chain params. The strategy later fills
 * currentLoader and firstLoader before the task starts. The volatile flags are read and written
 * across threads, and the handler posts to the main thread. Outcome calls go back through the
 * private strategy reference: finishLoad passes on the stored fallback flag, and abortLoad ends
 * without it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** What a bidding strategy's fetch task works in: the request, the loaders, its flags, and the way back to the strategy. */
public class AdRequestContext {

    public final String logTag = "AdFetchTask";
    /**
     * Prefix for log and failure messages: the position id, the request id and a trailing space,
     * e.g. "p1 r7 ".
     */
    public final String tag;
    public final AdRequestManager requestManager;
    public final String positionId;
    /**
     * Bound to the main looper; BidStrategy.release removes every callback and message posted to
     * it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Context hostContext;
    public final Context appContext;
    public final AdRequestConfig adParams;
    /** Without a bid, the load ends with the loaders the strategy already has; else it is aborted. */
    public final boolean continueOnFail;
    /** The loader the bid is for. */
    public volatile AdLoader currentLoader;
    /** The first of the loaders already loaded for the request, in their order. */
    public volatile AdLoader firstLoader;
    public volatile boolean cacheDone;
    public volatile boolean requestDone;
    public volatile boolean delayedStarted;
    public volatile boolean cancelHandled;
    public volatile boolean hasLoader;
    /**
     * Read only by finishLoad; when true, BidStrategy drops the picked winner and fails.
     */
    private volatile boolean needFallback;
    private final BidStrategy strategy;

    public AdRequestContext(BidStrategy strategy, ChainBuilder.Params params, boolean continueOnFail) {
        this.strategy = strategy;
        this.requestManager = params.manager;
        this.positionId = params.manager.getPositionId();
        this.tag = positionId + " " + params.requestId + " ";
        this.hostContext = params.context;
        this.appContext = SdkEnv.getAppContext();
        this.adParams = params.manager.getRequestConfig();
        // BidStrategy passes true exactly when its config has a waterfall head.
        this.continueOnFail = continueOnFail;
    }

    public boolean isBlocked() {
        return strategy.isBlocked();
    }

    /** The highest-priced loader already loaded that can still be shown, or null. */
    public AdLoader pickCachedLoader() {
        AdLoader best = null;
        // Walks the chain linked by getNext. The strict > keeps the earlier loader on a tie, so
        // prices 3.0, 5.0, 5.0 pick the second loader. An empty chain, where firstLoader is null,
        // gives null.
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNext()) {
            if (loader.isReady() && (best == null || loader.getEcpm() > best.getEcpm())) {
                best = loader;
            }
        }
        return best;
    }

    public void setNeedFallback(boolean needFallback) {
        this.needFallback = needFallback;
    }

    public void finishLoad() {
        strategy.finishLoad(needFallback);
    }

    public void abortLoad() {
        strategy.abortLoad();
    }
}
