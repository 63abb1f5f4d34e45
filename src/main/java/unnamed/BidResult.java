/*
 * Wraps the position config a bidding round produced; the reference is fixed, and nothing here
 * checks it for null.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** The result of a bidding round: the config whose items won, loaded to fill the bid-result cache. */
public class BidResult {

    private final PositionConfigBean config;

    public BidResult(PositionConfigBean config) {
        this.config = config;
    }

    public PositionConfigBean getConfig() {
        return config;
    }
}
