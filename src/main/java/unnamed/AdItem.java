/*
 * Groups a waterfall item's config, level and loader. The flag is an AtomicBoolean, so a
 * check-and-set on it can mark the item dispatched just once across threads.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/** One item of a waterfall: its config, its level and its loader. */
public class AdItem {
    public PositionConfigBean.PositionConfigItem config;
    /** The item's level: 1 for the best price, items of equal price share one. */
    public int priority;
    public AdLoader loader;
    /**
     * Starts false. The public fields above are left for whoever builds the item to fill in.
     */
    public final AtomicBoolean dispatched = new AtomicBoolean(false);
}
