/*
 * Sorting ascending with this puts the highest eCPM first and nulls at the end.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/** Orders loaders by price, highest first; missing loaders (null) last. */
public class LoaderEcpmComparator implements Comparator<AdLoader> {

    @Override
    public int compare(AdLoader first, AdLoader second) {
        if (first == null || second == null) {
            // For example (null, x) gives 1, so null sorts after x; two nulls tie.
            return first == second ? 0 : first == null ? 1 : -1;
        }
        // Arguments swapped for descending order: eCPM 5 against 3 gives a negative result, so 5
        // sorts first.
        return Double.compare(second.getEcpm(), first.getEcpm());
    }
}
