/*
 * Collects through setters the values CachedChainFactory needs, and its CachedStrategy reads the
 * package-private fields directly. The request id, listener and manager drive the chain, and the
 * rest is written onto the cached loader's stat record.
 */
package unnamed;

import android.content.Context;

/** What a chain made of one cached loader needs: its request, its listener and what its stat record carries. */
public class ChainParams {

    AdRequestManager manager;
    String positionId;
    AdListener listener;
    Context context;
    /**
     * May stay null; the scene name is then left off the stat record.
     */
    AdRequestConfig requestConfig;
    String stgId;
    int adPositionType;
    String requestId;
    /**
     * Written as the stat record's cache state.
     */
    int cacheFlag;

    public void setManager(AdRequestManager manager) {
        this.manager = manager;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setRequestConfig(AdRequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCacheFlag(int cacheFlag) {
        this.cacheFlag = cacheFlag;
    }
}
