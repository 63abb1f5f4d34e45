/*
 * Declares the steps of building a waterfall. Items come from the position config, are sorted by a
 * given comparator, get their ranks and are bound to loaders. The load result goes to a callback.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

/** Makes a waterfall's items from a position config, ranks them and binds each to a loader. */
public interface AdSequence {

    List<AdItem> createAdItems();

    List<AdItem> loadAds(List<AdItem> items);

    void setLogTags(String tag, String logPrefix);

    List<AdItem> sortItems(List<AdItem> items, Comparator<AdItem> comparator);

    List<AdItem> assignRanks(List<AdItem> items);

    void load(ResultCallback<List<AdItem>> callback);

    void updateConfig(PositionConfigBean bean);
}
