/*
 * Tracks one position's requests in a StatData record. A new record is created on each onRequest,
 * filled by the config, cache, bid and load callbacks, and reported whole by onChainLoaded. Shows,
 * failed shows and expirations report from the loader's own StatData when there is one, else from
 * the current record. The bid and show timings measure from marks set by onBidStart and
 * onShowStart, so those must be called before onBidEnd and onShown.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Follows one manager's requests: fills a record from request to loaded chain and reports it through
 * {@link EventReporter} then; reports shows, failed shows and expired ads as they happen.
 */
public class AdMonitor {

    private final String positionId;
    /**
     * Replaced rather than cleared by onRequest, so a record taken earlier from getRecord keeps
     * the previous request's data.
     */
    private StatData record;
    /**
     * Zero until onBidStart runs; an earlier onBidEnd measures from zero.
     */
    private long bidStartTime;
    private long showStartTime;

    public AdMonitor(String positionId) {
        this.positionId = positionId;
        // Calling onRequest here means the record is never null.
        onRequest();
    }

    public void onRequest() {
        record = new StatData();
        record.setPositionId(positionId);
        // uptimeMillis doesn't count deep sleep, so spans between these marks leave sleep out.
        record.setRequestTime(SystemClock.uptimeMillis());
    }

    public void onConfigLoaded(PositionConfigBean config, String requestId) {
        record.setRequestId(requestId);
        record.setStgId(config.getStgId());
        record.setResponseTime(SystemClock.uptimeMillis());
    }

    /** The record of the current request. */
    public StatData getRecord() {
        return record;
    }

    public void setScene(String scene) {
        record.setSceneName(scene);
    }

    public void onCacheHit(PositionConfigBean config) {
        record.setStgId(config.getStgId());
        // Set only here; a request that misses the cache keeps StatData's own value.
        record.setCacheState(1);
    }

    public void onBidStart() {
        bidStartTime = SystemClock.uptimeMillis();
    }

    public void onBidEnd() {
        // For example, a bid started at 1000 ms and ended at 1350 ms gives a wait of 350.
        record.setWaitTime(SystemClock.uptimeMillis() - bidStartTime);
    }

    public void onBidResult(BidInfo.Result result) {
        record.setBidPrice(result.price);
        record.setBidSource(result.source);
    }

    public void onLoadStart(PositionConfigBean config) {
        record.setStgId(config.getStgId());
        record.setLoadStartTime(SystemClock.uptimeMillis());
    }

    public void onLoadCost(long costTime) {
        record.setLoadDuration(costTime);
    }

    /** The chain of the request has loaded: its record is reported. */
    public void onChainLoaded(AdStrategy chain) {
        record.setEndTime(SystemClock.uptimeMillis());
        // Each call reports the current record with a fresh end time.
        EventReporter.reportAdInfo(record);
    }

    /** How long ago the local cache's loader of the position loaded; -1 when it holds none. */
    public long getCacheAge(String posId) {
        AdLoader loader = AdCacheManager.localCache().peekLoader(posId);
        // Measured on elapsedRealtime, which counts sleep. For example, a loader loaded at 60000
        // with the clock now at 90000 gives 30000 ms.
        return loader != null ? SystemClock.elapsedRealtime() - loader.getLoadElapsed() : -1;
    }

    public String getSessionInfo() {
        return EventReporter.getSessionId();
    }

    public StatConfig getStatConfig() {
        // Builds a new StatConfig on each call, from the current session id.
        return new StatConfig(getSessionInfo());
    }

    public void onShowStart(AdRequestManager manager, String positionId, String requestId) {
        // Marks the start that onShown measures its wait from.
        showStartTime = SystemClock.uptimeMillis();
    }

    public void onShown(AdRequestManager manager, AdLoader loader) {
        if (loader == null) {
            return;
        }
        // The loader's request is marked shown in the manager before the report goes out.
        manager.getPositionState(loader.getRequestId()).setShown(true);
        StatData data = loader.getStatData();
        data.setSceneName(manager.getAdScene());
        // The loader's own record gets the show-side scene and wait, so the show report carries
        // them.
        data.setWaitTime(SystemClock.uptimeMillis() - showStartTime);
        EventReporter.reportAdShow(data);
    }

    public void onShowFailed(AdRequestManager manager, AdLoader loader, AdError error) {
        // Without a loader, the failure is reported against the current request's record. The
        // error must not be null.
        StatData data = loader != null ? loader.getStatData() : record;
        EventReporter.reportAdErrorDetail(data, error.getCode(), error.getMessage());
    }

    public void onExpired(AdRequestManager manager) {
        AdLoader loader = manager.getCurrentLoader();
        // Reports with false and 0 on the current loader's data, or on the request's record when
        // there is no current loader.
        EventReporter.reportAdState(loader != null ? loader.getStatData() : record, false, 0);
    }

    public void onDebug(String scene) {
        AdLog.debug(StatReporter.TAG, positionId + " " + scene + " " + getSessionInfo());
    }
}
