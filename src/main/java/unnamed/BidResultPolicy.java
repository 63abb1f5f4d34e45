/*
 * One shared instance answers whether a request may use the bid-result cache. A null config gives
 * false; otherwise the answer is the config's isBidStrategy, whatever the position id.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** Whether a request may take from the bid-result cache: only positions that bid. */
public final class BidResultPolicy {

    private static final BidResultPolicy INSTANCE = new BidResultPolicy();

    private BidResultPolicy() {
    }

    public static BidResultPolicy getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String positionId, PositionConfigBean config) {
        return config != null && config.isBidStrategy();
    }
}
