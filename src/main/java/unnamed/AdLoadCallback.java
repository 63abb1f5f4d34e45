/*
 * Receives either the parsed position config or an error code and message. AdDispatcher calls
 * exactly one of these per request.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** Hears the answer to a position config request. */
public interface AdLoadCallback {

    void onConfigLoaded(PositionConfigBean configBean);

    void onConfigFailed(int errorCode, String errorMsg);
}
