/*
 * Loads one bidding item, whose price comes from a later bid config rather than from its own
 * config. onBidResult finds this loader's item in that config by source id and takes its price as
 * both the bid price and ecpm. It then reports the outcome, with the bid duration set earlier, to
 * the request manager.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/** The loader of a bidding item: the bid's config gives its price, and it loads at that price. */
public class BiddingAdLoader extends AdLoader {

    /**
     * -1 means no bid result yet; floor falls back to the superclass floor until a price of 0 or
     * more arrives.
     */
    private volatile double bidPrice = -1;
    private volatile long bidDuration;

    public BiddingAdLoader(AdLoaderFactory.LoadConfig loadConfig, PositionConfigBean.PositionConfigItem config,
                           AdSource source) {
        super(loadConfig, config, source, null);
    }

    public void setBidDuration(long bidDuration) {
        this.bidDuration = bidDuration;
    }

    /** The bid's config: the loader's own item in it gives its price; the manager's records hear of the bid. */
    public void onBidResult(PositionConfigBean bidConfig) {
        for (PositionConfigBean.PositionConfigItem item : bidConfig.getAdConfig()) {
            if (getSourceId().equals(item.getAdId())) {
                bidPrice = item.getEcpmPrice();
                ecpm = bidPrice;
                realBidding = true;
            }
        }
        BidInfo.Result result = new BidInfo.Result();
        result.source = getSource().getName();
        result.placement = getSourceId();
        // ecpm keeps its earlier value when no item matched the source id.
        result.price = ecpm;
        result.floor = bidConfig.getBidEcpmLimit();
        result.detail = new BidDetail.Item("bidDuration", String.valueOf(bidDuration));
        AdRequestManager manager = getRequestManager();
        if (manager != null) {
            manager.fillBidInfo(getRequestId(), result);
            new AdRequestManager.ConfigHolder(manager).applyConfig(result);
        }
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    protected double floor() {
        return bidPrice >= 0 ? bidPrice : super.floor();
    }
}
