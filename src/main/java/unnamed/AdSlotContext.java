/*
 * Bundles what one slot's loaders are made with: the slot id, the request id as source, the
 * context, the network and the options. onAdLoaded appends a loader to the session's chain, so the
 * chain keeps the order of these calls.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.function.Predicate;

/** The slot (position) one waterfall loads for: its request, context, network and the session its loaders join. */
public class AdSlotContext {

    /** What the slot's loaders are given: their strategy, and the filter their items pass. */
    public static class Options {
        private final AdStrategy strategy;
        private final Predicate<PositionConfigBean.PositionConfigItem> filter;

        public Options(AdStrategy strategy, Predicate<PositionConfigBean.PositionConfigItem> filter) {
            this.strategy = strategy;
            this.filter = filter;
        }

        public AdStrategy getStrategy() {
            return strategy;
        }

        public Predicate<PositionConfigBean.PositionConfigItem> getFilter() {
            return filter;
        }
    }

    /** The request the slot loads for. */
    public final String source;
    public final Context context;
    public final AdNetwork network;
    public final Options options;
    private final String slotId;
    /**
     * Private, so loaders reach the session only through onAdLoaded.
     */
    private final AdSession session;

    public AdSlotContext(String slotId, String source, Context context, AdNetwork network, Options options,
                         AdSession session) {
        this.slotId = slotId;
        this.source = source;
        this.context = context;
        this.network = network;
        this.options = options;
        this.session = session;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getTrackId() {
        // Joins slot id and source with a slash: slot "s1" and source "r7" give "s1/r7".
        return slotId + '/' + source;
    }

    /** A loader was made for the slot: it joins the session's chain. */
    public void onAdLoaded(AdLoader loader) {
        session.append(loader);
    }
}
