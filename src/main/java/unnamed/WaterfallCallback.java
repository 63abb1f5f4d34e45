/*
 * Declares what a session calls on its waterfall dispatch: setting log tags, placement and items,
 * starting loaders, reporting each loader's success or failure, comparing and checking loaders,
 * and blocking, clearing or destroying the dispatch. Implementations hold the state, and the
 * interface fixes no call order.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/** What a session asks of its waterfall dispatch. */
public interface WaterfallCallback {

    void setLogConfig(String logTagPrimary, String logPrefix, String logTagSecondary);

    void setPlacementId(String placementId);

    void setItems(List<AdItem> items);

    /** Starts the loaders of the next levels. */
    void dispatchAll();

    /** A loader's load ended: stop its timeout and see whether a level has won. */
    void onLoaderDone(AdLoader loader, boolean isCheckReady);

    void onLoadFailed(AdLoader loader, int errCode);

    /** Takes the finished loader's result; dispatch goes on. */
    void enqueue(AdLoader loader, boolean isCache);

    boolean checkReady(AdLoader loader);

    /** Whether loader2 is better than loader1: a lower level, or the same level and earlier in the list. */
    boolean isPreferred(AdLoader loader1, AdLoader loader2);

    String describeState(AdLoader loader);

    void block();

    boolean isBlocked();

    void clear();

    void destroy();
}
