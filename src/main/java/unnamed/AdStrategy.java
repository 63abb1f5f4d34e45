/*
 * Gives every strategy kind its chain behaviour. next links strategies, onFailed hands the load
 * on, and getLoader, contains and destroy recurse along next. Subclasses supply load, ownLoader,
 * owns and release, and call onLoaded or onFailed when their own run ends; both set finished. Show
 * and close events go straight to the listener, while show picks the chain's loader.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * One strategy of a request's chain. The chain starts at its head: a strategy that fails hands the load on to
 * the next one, and the last one's failure, or any one's success, is told to the listener. The chain's loader is
 * the first strategy's loaded one.
 */
public abstract class AdStrategy {

    private static final String TAG = "AdStrategy";

    protected final String requestId;
    protected final int level;
    /** How long each of the strategy's loaders may take. */
    protected final long timeout;
    protected final AdListener listener;
    protected AdStrategy next;
    /**
     * Set by onLoaded and onFailed; a subclass clears it when a load starts again, as
     * BidStrategy.load does.
     */
    protected volatile boolean finished;
    /** The request manager the chain loads for; null outside a request. */
    protected volatile AdRequestManager manager;

    protected AdStrategy(String requestId, int level, long timeout, AdListener listener) {
        this.requestId = requestId;
        this.level = level;
        this.timeout = timeout;
        this.listener = listener;
    }

    /** Starts this strategy's load. */
    public abstract void load();

    /** A loader of this strategy finished its load. */
    public abstract void onLoaderFinished(AdLoader loader);

    /** This strategy's own loaded loader, or null. */
    protected abstract AdLoader ownLoader();

    protected abstract boolean owns(AdLoader loader);

    /** Stops this strategy's load and lets go of what it holds. */
    protected abstract void release();

    protected void onLoaded() {
        // Success goes straight to the listener; later strategies are not started.
        finished = true;
        listener.onAdLoaded();
    }

    protected void onFailed(String message) {
        finished = true;
        // On failure the next strategy loads, and only the last one's failure reaches the
        // listener, with its own message.
        if (next != null) {
            next.load();
        } else {
            listener.onAdFailed(message);
        }
    }

    public void onLoaderShown(AdLoader loader) {
        // The loader argument is not passed on; the listener only hears that an ad showed.
        listener.onAdShowed();
    }

    public void onLoaderClosed(AdLoader loader) {
        listener.onAdClosed();
    }

    /** The chain's loader: this strategy's, else the next ones'. */
    public AdLoader getLoader() {
        AdLoader loader = ownLoader();
        // Recurses along next until a strategy has its own loader, and gives null when none has
        // one. E.g. a failed first strategy and a loaded second one give the second's loader.
        return loader != null || next == null ? loader : next.getLoader();
    }

    public boolean contains(AdLoader loader) {
        // True when this strategy or any later one owns the loader.
        return owns(loader) || next != null && next.contains(loader);
    }

    /** The chain has a loaded ad that can still be shown. */
    public boolean isReady() {
        AdLoader loader = getLoader();
        // Needs a loader that loaded and is not invalid; a chain with no loader is not ready.
        return loader != null && loader.loadSuccess && !loader.isInvalid();
    }

    public void show(Activity activity, int position) {
        AdLoader loader = getLoader();
        // With nothing loaded, show only logs a warning naming the position.
        if (loader == null) {
            AdLog.warn(TAG, requestId + ": nothing to show at " + position);
            return;
        }
        loader.show(activity, position, false);
    }

    /** Destroys the whole chain from here. */
    public void destroy() {
        // This strategy releases before the next one, so the chain is torn down from here to its
        // end.
        release();
        if (next != null) {
            next.destroy();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getLevel() {
        return level;
    }

    public AdStrategy next() {
        return next;
    }

    public void setNext(AdStrategy next) {
        this.next = next;
    }

    public AdRequestManager getManager() {
        return manager;
    }

    public void setManager(AdRequestManager manager) {
        this.manager = manager;
    }

    /** The first of this strategy's loaders in its run's order, or null. */
    public AdLoader getFirstLoader() {
        // Stays null for strategies without a loader chain; BidStrategy overrides it with its
        // waterfall's first loader.
        return null;
    }
}
