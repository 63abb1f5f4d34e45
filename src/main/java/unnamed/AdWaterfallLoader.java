/*
 * Builds a price-ordered waterfall of ad items from a position config and gets an ad loader for
 * each one. load hands the work to a background task, which wraps each config entry in an AdItem,
 * sorts the items by configured eCPM from highest down, gives equal prices a shared rank, then
 * asks AdLoaderFactory for a loader per item and posts only the items that got one back to the
 * callback on the main thread. Every log line reads the tag and prefix set by setLogTags, so they
 * should be set before load. updateConfig swaps the config that later passes read.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdWaterfallLoader implements AdSequence {

    public AdListener listener;
    /**
     * Copied into LoadConfig.fromCache by buildLoadConfig, so it applies to every item of a pass.
     */
    public boolean strictMode;
    /**
     * Supplies the slot id, track id, source, context, network and options for each pass, and is
     * told of each loader that comes back.
     */
    public AdSlotContext slotContext;
    public String tag;
    /**
     * Holds the waterfall entries; it is read again on each pass, so a replacement through
     * updateConfig shows up on the next load.
     */
    public PositionConfigBean positionConfig;
    public String logPrefix;

    public AdWaterfallLoader(AdSlotContext slotContext, PositionConfigBean positionConfig, AdListener listener, boolean strictMode) {
        this.strictMode = strictMode;
        this.positionConfig = positionConfig;
        this.slotContext = slotContext;
        this.listener = listener;
    }

    /**
     * Runs on the worker started by load. The steps must stay in this order: assignRanks needs
     * equal prices next to each other after sorting, and loadAds copies each item's rank onto its
     * loader.
     */
    private void loadInBackground(final ResultCallback<List<AdItem>> callback) {
        AdLog.d(tag, logPrefix + StringDecoder.decode(""));
        List<AdItem> adItems = createAdItems();
        adItems = sortItems(adItems, new AdItemComparator());
        adItems = assignRanks(adItems);
        AdLog.d(tag, logPrefix + StringDecoder.decode("") + adItems.size());
        List<AdItem> loadedItems = loadAds(adItems);
        // Only the finished list crosses back; the callback is posted through
        // TaskExecutor.runOnMain rather than called on the worker.
        TaskExecutor.runOnMain(() -> callback.onResult(loadedItems));
    }

    /**
     * A null or empty config list gives an empty list, which then passes through sorting and
     * loading as a waterfall with no items.
     */
    @Override
    public List<AdItem> createAdItems() {
        List<AdItem> items = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> configItems = positionConfig.getAdConfig();
        if (configItems != null) {
            if (configItems.size() > 0) {
                for (PositionConfigBean.PositionConfigItem configItem : configItems) {
                    AdItem item = new AdItem();
                    item.config = configItem;
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Items are loaded one after another in rank order, and an item whose result has no loader is
     * dropped, so the returned list can be shorter than the input or empty. Flags from all results
     * are OR-ed, so at most one toast is shown per pass however many results set it.
     */
    @Override
    public List<AdItem> loadAds(List<AdItem> items) {
        AdLog.d(tag, logPrefix + StringDecoder.decode(""));
        List<AdItem> loadedItems = new ArrayList<>();
        boolean showToast = false;
        // One snapshot, one tracker and one load config are shared by every item of this pass.
        ConfigSource.Snapshot snapshot = ConfigManager.getInstance().getSource(slotContext.getSlotId());
        // ExtraInfo is built only when AppHelper.isEnabled(); otherwise null goes to loadItem as
        // its callback.
        ExtraInfo info = AppHelper.isEnabled() ? new ExtraInfo() : null;
        ImpressionTracker tracker = new ImpressionTracker(slotContext.getTrackId());
        AdLoaderFactory.LoadConfig config = buildLoadConfig();
        for (AdItem it : items) {
            AdLoaderFactory.LoadResult result = loadItem(it.config, snapshot, config, info);
            showToast |= result.flag;
            AdLoader loader = result.loader;
            if (loader != null) {
                bindLoader(it, loader);
                loadedItems.add(it);
                tracker.track(loader);
                slotContext.onAdLoaded(loader);
            }
        }
        if (showToast) {
            TaskExecutor.runOnMain(() -> Toast.makeText(AppHelper.getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show());
        }
        if (AdLog.isDebug() && loadedItems.size() > 0) {
            for (AdItem item : loadedItems) {
                AdLog.i(tag, logPrefix + StringDecoder.decode("") + item.config.getAdId() +
                        StringDecoder.decode("") + item.loader.getEcpm() + StringDecoder.decode("") + item.loader.level + StringDecoder.decode(""));
            }
        }
        // The list is wrapped read-only, so callers cannot add or remove items, but the AdItem
        // objects inside stay mutable.
        List<AdItem> unmodifiableList = Collections.unmodifiableList(loadedItems);
        logResult(unmodifiableList);
        return unmodifiableList;
    }

    @Override
    public void setLogTags(String tag, String logPrefix) {
        this.logPrefix = logPrefix;
        this.tag = tag;
    }

    /**
     * Logs the factory's message only when no loader came back and the message is non-empty; the
     * result is returned either way so the caller can read its flag.
     */
    public AdLoaderFactory.LoadResult loadItem(PositionConfigBean.PositionConfigItem config, ConfigSource.Snapshot sourceSnapshot, AdLoaderFactory.LoadConfig loadConfig, @Nullable ExtraLoadCallback callback) {
        AdLoaderFactory.LoadResult loadResult = AdLoaderFactory.load(loadConfig, config, sourceSnapshot, callback);
        if (loadResult.loader == null && !TextUtils.isEmpty(loadResult.message)) {
            AdLog.d(tag, logPrefix + loadResult.message);
        }
        return loadResult;
    }

    /**
     * Sorts the given list in place, highest eCPM first, and returns that same list instance.
     */
    @Override
    public List<AdItem> sortItems(List<AdItem> items, Comparator<AdItem> comparator) {
        Collections.sort(items, new AdItemComparator());
        return items;
    }

    // Items with the same eCPM share a rank; the rank grows each time the price changes.
    @Override
    public List<AdItem> assignRanks(List<AdItem> items) {
        // Example: prices 30, 30, 20, 10 give ranks 1, 1, 2, 3. The start value -999 differs from
        // any ordinary first price, so the first item gets rank 1.
        int rank = 0;
        double ecpm = -999;
        for (AdItem item : items) {
            double configEcpm = item.config.getEcpmPrice();
            // Prices are compared exactly, so two values that differ only in their last digits
            // start a new rank.
            if (ecpm != configEcpm) {
                rank++;
            }
            ecpm = configEcpm;
            item.priority = rank;
            if (AdLog.isDebug()) {
                AdLog.d(tag, logPrefix + StringDecoder.decode("") + item.config.getAdId() + StringDecoder.decode("") + configEcpm + StringDecoder.decode("") + rank);
            }
        }
        return items;
    }

    /**
     * Returns at once; the result arrives on the main thread after the background pass ends.
     */
    @Override
    public void load(@MainThread final ResultCallback<List<AdItem>> callback) {
        TaskExecutor.runInBackground(() -> AdWaterfallLoader.this.loadInBackground(callback));
    }

    public void logResult(List<AdItem> adItems) {
        AdLog.d(tag, logPrefix + StringDecoder.decode(""));
    }

    // Orders items by configured eCPM, highest first.
    public static final class AdItemComparator implements Comparator<AdItem> {
        @Override
        public int compare(AdItem first, AdItem second) {
            double firstEcpm = first.config.getEcpmPrice();
            double secondEcpm = second.config.getEcpmPrice();
            if (first == second) {
                return 0;
            }
            // The arguments are swapped to sort descending: for prices 10 and 30,
            // Double.compare(30, 10) is positive, so the 30 item comes first. Double.compare
            // treats NaN as the largest value, so a NaN price sorts to the front.
            return Double.compare(secondEcpm, firstEcpm);
        }
    }

    /**
     * Built once per loadAds pass from the slot context, the current position config and
     * strictMode.
     */
    public AdLoaderFactory.LoadConfig buildLoadConfig() {
        AdLoaderFactory.LoadConfig loadConfig = new AdLoaderFactory.LoadConfig();
        loadConfig.source = slotContext.source;
        loadConfig.fromCache = strictMode;
        loadConfig.context = slotContext.context;
        loadConfig.config = positionConfig;
        loadConfig.network = slotContext.network;
        loadConfig.strategy = slotContext.options.getStrategy();
        loadConfig.filter = slotContext.options.getFilter();
        return loadConfig;
    }

    /**
     * Stamps the item's rank on the loader as its level, then links the loader to the item; the
     * debug log in loadAds reads both.
     */
    public void bindLoader(AdItem item, AdLoader loader) {
        loader.level = item.priority;
        item.loader = loader;
    }

    /**
     * Only the field is replaced; createAdItems and buildLoadConfig read it anew each time they
     * run.
     */
    @Override
    public void updateConfig(PositionConfigBean bean) {
        positionConfig = bean;
    }
}
