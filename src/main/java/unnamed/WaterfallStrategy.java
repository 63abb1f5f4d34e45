/*
 * Runs one waterfall load per call to load(). Each call destroys the previous AdSession, builds a
 * fresh one, and passes it inside an AdSlotContext to an AdWaterfallLoader, which is handed the
 * session's start as its callback. The methods that take loader callbacks or answer winner queries
 * all read the single session field. A loader from a replaced or released session is therefore
 * ignored, and after release() the queries return null.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads a position's config items as a waterfall: items ranked by price into levels, loaders started level by
 * level, and the first loaded loader of the best level wins. Each load runs in a new {@link AdSession}.
 */
public class WaterfallStrategy extends AdStrategy {

    private static final String TAG = "Waterfall";

    private final Context context;
    private final String positionId;
    private final PositionConfigBean config;
    private final boolean fromCache;
    /**
     * Volatile because it is replaced by load() and cleared by release() while other methods read
     * it. Every reader copies it to a local once, so a clear between the null check and the use
     * cannot cause a null dereference.
     */
    private volatile AdSession session;

    public WaterfallStrategy(Context context, String positionId, PositionConfigBean config, boolean fromCache,
                             String requestId, int level, long timeout, AdListener listener) {
        super(requestId, level, timeout, listener);
        this.context = context;
        this.positionId = positionId;
        this.config = config;
        this.fromCache = fromCache;
    }

    @Override
    public void load() {
        // Destroying the old session first means its loaders are no longer owned, so their late
        // finish callbacks are dropped by onLoaderFinished.
        release();
        finished = false;
        AdSession current = new AdSession(this, positionId, timeout);
        session = current;
        // Shared log prefix; for example, position "p1" with request "r9" gives "p1 r9 ".
        String prefix = positionId + ' ' + requestId + ' ';
        current.manager.setLogConfig(TAG, prefix, TAG);
        current.manager.setPlacementId(positionId);
        // an ad unit loads once per run: a repeated item is left out
        Set<String> units = ConcurrentHashMap.newKeySet();
        AdSlotContext.Options options = new AdSlotContext.Options(this,
                item -> units.add(item.getAdSource() + '/' + item.getAdId()));
        AdSlotContext slot = new AdSlotContext(positionId, requestId, context, AdNetwork.getInstance(), options,
                current);
        AdWaterfallLoader itemLoader = new AdWaterfallLoader(slot, config, listener, fromCache);
        itemLoader.setLogTags(TAG, prefix);
        // The session's start is passed as a callback rather than called here, so the session
        // begins at whatever point AdWaterfallLoader invokes it.
        itemLoader.load(current::start);
    }

    @Override
    public void onLoaderFinished(AdLoader loader) {
        AdSession current = session;
        if (current != null && current.contains(loader)) {
            current.onLoaderFinished(loader);
        }
    }

    @Override
    protected AdLoader ownLoader() {
        AdSession current = session;
        return current != null ? current.getWinner() : null;
    }

    @Override
    public AdLoader getFirstLoader() {
        AdSession current = session;
        return current != null ? current.firstLoader : null;
    }

    @Override
    protected boolean owns(AdLoader loader) {
        AdSession current = session;
        return current != null && current.contains(loader);
    }

    @Override
    protected void release() {
        AdSession current = session;
        if (current != null) {
            // The field is cleared before destroy, so owns() and ownLoader() already see no
            // session while the old one is torn down.
            session = null;
            current.destroy();
        }
    }
}
