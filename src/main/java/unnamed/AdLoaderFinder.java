/*
 * Collects show candidates for a position from a manager's strategy chain, plus the best cached
 * loader if asked. It then filters the candidates and sorts them by price.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/** Finds the loaders a manager could show: its chain's ready loaders of the position, and the caches' best. */
public final class AdLoaderFinder {

    private AdLoaderFinder() {
    }

    /** Highest price first; none shown, none excluded, none the position's config now limits. */
    public static AdLoader[] findLoaders(String positionId, AdRequestManager manager, AdLoader exclude,
                                         boolean includeCaches, boolean consume) {
        List<AdLoader> found = new ArrayList<>();
        // Each strategy adds its own loader, then every loader in the list that starts at
        // getFirstLoader and follows getNext.
        for (AdStrategy strategy = manager.getStrategyChain(); strategy != null; strategy = strategy.next()) {
            found.add(strategy.getLoader());
            for (AdLoader loader = strategy.getFirstLoader(); loader != null; loader = loader.getNext()) {
                found.add(loader);
            }
        }
        // The position filter runs before the cache pick is added, so the cached loader is kept
        // whatever position it was stored for.
        found.removeIf(loader -> loader == null || !positionId.equals(loader.getStatData().getPositionId()));
        if (includeCaches) {
            found.add(manager.pickBestCachedLoader(false, consume));
        }
        // Nulls are dropped here too, including a cache pick that found nothing.
        found.removeIf(loader -> loader == null || loader == exclude || !loader.isReady() || LoaderFilter.isBlocked(loader));
        found.sort(new LoaderEcpmComparator());
        // distinct runs after the sort and keeps the first occurrence, so a loader found twice
        // appears once, at its sorted place.
        return found.stream().distinct().toArray(AdLoader[]::new);
    }
}
