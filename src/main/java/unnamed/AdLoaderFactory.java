/*
 * Builds one AdLoader from a waterfall config item. It first checks that the snapshot knows the
 * item's ad source and that the item has an ad id. It then checks that the shared LoadConfig's
 * filter accepts the item. A refused item gets a result with a null loader and a message naming
 * the slot, ad id and source.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.function.Predicate;

/** Makes the loader of one config item, or says why it can't. */
public final class AdLoaderFactory {

    private AdLoaderFactory() {
    }

    /** What the loaders of one waterfall share. */
    public static final class LoadConfig {
        /** The request the loaders load for. */
        public String source;
        /** The loaders fill the cache rather than a show. */
        public boolean fromCache;
        public Context context;
        public PositionConfigBean config;
        public AdNetwork network;
        public AdStrategy strategy;
        /** Items that pass it get a loader. */
        public Predicate<PositionConfigBean.PositionConfigItem> filter;
    }

    public static final class LoadResult {
        public AdLoader loader;
        /** Why no loader was made. */
        public String message;
        /** The item's config is broken, in a debug build: worth telling the developer. */
        public boolean flag;
    }

    public static LoadResult load(LoadConfig loadConfig, PositionConfigBean.PositionConfigItem item,
                                  ConfigSource.Snapshot sources, ExtraLoadCallback callback) {
        LoadResult result = new LoadResult();
        AdSource source = sources.find(item.getAdSource());
        // The broken-config check runs before the filter, so a broken item is reported as broken
        // even if the filter would have dropped it.
        if (source == null || TextUtils.isEmpty(item.getAdId())) {
            result.message = sources.getSlotId() + ": item " + item.getAdId() + " of source " + item.getAdSource()
                    + " names no ad source or no ad id";
            // flag is set only in this case and only in a debug build. An item left out by the
            // filter never sets it.
            result.flag = AppHelper.isDebug();
            return result;
        }
        // A null filter lets every item through.
        if (loadConfig.filter != null && !loadConfig.filter.test(item)) {
            result.message = sources.getSlotId() + ": item " + item.getAdId() + " of source " + item.getAdSource()
                    + " left out by the slot's filter";
            return result;
        }
        // The loader gets the whole shared LoadConfig, the item, its resolved source and the
        // callback.
        result.loader = new AdLoader(loadConfig, item, source, callback);
        return result;
    }
}
