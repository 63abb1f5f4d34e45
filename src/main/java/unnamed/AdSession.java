/*
 * Runs one waterfall for a WaterfallStrategy. Loaders join a singly linked chain through append, a
 * WaterfallManager dispatches the items, and each finished loader comes back through
 * onLoaderFinished. The session reports to its owner through finish, with onLoaded for a winner or
 * onFailed, and the active flag stops notifyLoaded from reporting twice. destroy sets the same
 * flag, so nothing reports or dispatches afterwards. After a win, isReloadNeeded and reload let a
 * better loader that came back late replace the winner.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/** One run of a waterfall strategy: the chain of its loaders, their dispatch and its result. */
public class AdSession {

    private static final String TAG = "AdSession";

    /** Set once the session has its result or is destroyed: it dispatches no more. */
    public volatile boolean active;
    /** How long each loader may take. */
    public final long timeoutMs;
    /** What each request sent is tracked under. */
    public final String trackKey;
    /** The loaders in waterfall order, linked by {@link AdLoader#getNext()}. */
    public volatile AdLoader firstLoader;
    final WaterfallCallback manager;
    private final WaterfallStrategy owner;
    private final ImpressionTracker tracker;
    /**
     * Tail of the chain, so append links a new loader without walking the list.
     */
    private AdLoader lastLoader;
    private volatile AdLoader winner;
    private volatile boolean destroyed;

    public AdSession(WaterfallStrategy owner, String trackKey, long timeoutMs) {
        this.owner = owner;
        this.trackKey = trackKey;
        this.timeoutMs = timeoutMs;
        this.tracker = new ImpressionTracker(owner.getRequestId());
        // Made last and given this session, so the manager can read the chain and call back into
        // it.
        this.manager = new WaterfallManager(this);
    }

    public ImpressionTracker tracker() {
        return tracker;
    }

    void append(AdLoader loader) {
        if (lastLoader == null) {
            firstLoader = loader;
        } else {
            lastLoader.setNext(loader);
        }
        lastLoader = loader;
    }

    boolean contains(AdLoader loader) {
        for (AdLoader current = firstLoader; current != null; current = current.getNext()) {
            if (current == loader) {
                return true;
            }
        }
        return false;
    }

    AdLoader getWinner() {
        return winner;
    }

    /** The items are made: dispatch starts, or the session fails at once when there are none. */
    void start(List<AdItem> items) {
        if (destroyed) {
            return;
        }
        // With no items nothing will ever finish, so the session fails at once instead of waiting.
        if (items.isEmpty()) {
            finish(null);
            return;
        }
        manager.setItems(items);
        manager.dispatchAll();
    }

    void onLoaderFinished(AdLoader loader) {
        if (destroyed) {
            return;
        }
        // The manager hears of the result first, so a block it sets from this loader is seen by
        // notifyLoaded below.
        manager.onLoaderDone(loader, true);
        if (!loader.loadSuccess) {
            manager.onLoadFailed(loader, loader.getStatusCode());
        }
        manager.enqueue(loader, false);
        notifyLoaded(loader);
    }

    /** A loader's load ended or was given up: the session ends once a level has won or every loader failed. */
    public void notifyLoaded(AdLoader loader) {
        // Once reported or destroyed, later results change nothing.
        if (active) {
            return;
        }
        // When the manager is blocked, the best ready loader is the result; if none is ready,
        // finish gets null and the session fails.
        if (manager.isBlocked()) {
            finish(bestReady());
            return;
        }
        // Otherwise the session waits while any loader is unfinished, and fails once all have
        // finished without a block. An empty chain passes the loop and fails at once.
        for (AdLoader current = firstLoader; current != null; current = current.getNext()) {
            if (!current.loadFinished) {
                return;
            }
        }
        finish(null);
    }

    private void finish(AdLoader won) {
        active = true;
        winner = won;
        if (won != null) {
            AdLog.info(TAG, trackKey + ": " + won.getLogInfo() + " won");
            owner.onLoaded();
        } else {
            owner.onFailed(trackKey + ": no loader of the waterfall loaded");
        }
    }

    /** The first loaded loader of the best level that can still be shown. */
    private AdLoader bestReady() {
        AdLoader best = null;
        for (AdLoader current = firstLoader; current != null; current = current.getNext()) {
            // Failed and invalid loaders are skipped; the manager's isPreferred decides whether
            // current replaces the best so far.
            if (current.loadSuccess && !current.isInvalid() && (best == null || manager.isPreferred(best, current))) {
                best = current;
            }
        }
        return best;
    }

    public void setSkipped(AdLoader loader, boolean skipped) {
        loader.skipped = skipped;
    }

    /** A loader that ranks before the unshown winner came back after the win. */
    public boolean isReloadNeeded() {
        AdLoader current = winner;
        // True only while the winner is still valid and another ready loader now ranks before it;
        // a destroyed session or no winner gives false.
        return !destroyed && current != null && !current.isInvalid() && bestReady() != current;
    }

    /** Takes the session's result again: the better loader becomes the winner. */
    public void reload() {
        // The log reads the new winner, so call this only after isReloadNeeded returned true, when
        // bestReady finds one.
        winner = bestReady();
        AdLog.info(TAG, trackKey + ": " + winner.getLogInfo() + " takes the win");
    }

    void destroy() {
        // destroyed stops start and onLoaderFinished, and active stops notifyLoaded; the manager
        // is blocked before it is destroyed.
        destroyed = true;
        active = true;
        manager.block();
        manager.destroy();
    }
}
