/*
 * Extends AdBean with request-level stat fields and a side JSON object. Setters whose meaning
 * matches a bean field forward to it, the record's own fields stay in plain members, and
 * report-only figures go straight into the side JSON. getExtraParams builds a fresh JSON for each
 * report from the bean's extra params, the side JSON and the own fields, so calling it repeatedly
 * loses nothing set earlier. resultCode and resultMsg are not in that JSON; StatReporter.report
 * reads them directly.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's stat record under the name the request code gives it: an {@link AdBean}, whose fields it
 * sets where the two names mean one thing; the request's own figures go into the report with the
 * bean's extra params.
 */
public class StatData extends AdBean {

    /**
     * Side JSON for the report-only figures. A later put with the same key overwrites, and a null
     * value removes the key, as org.json does.
     */
    private final JSONObject stats = new JSONObject();
    private AdSource adSource;
    private int adType;
    private int adStyle;
    private String creativeId;
    private String statId;
    private int bidStage;
    private boolean configFromCache;
    private boolean reused;
    private String useLocalStgReason;
    private int resultCode;
    private String resultMsg;

    /** A record of the position that the config describes. */
    public static StatData fromConfig(PositionConfigBean config) {
        // The strategy id and position type go through the bean's setters. The position ids and
        // names use this class's setters below, so they land in the side JSON.
        StatData data = new StatData();
        data.setStgId(config.getStgId());
        data.setVAdPosId(config.getVAdPosId());
        data.setCpAdPosId(config.getCpAdPosId());
        data.setAdPosName(config.getAdPosName());
        data.setAdPositionType(config.getAdPositionType());
        data.setAdPositionTypeName(config.getAdPositionTypeName());
        return data;
    }

    /**
     * JSONObject.put throws for a non-finite number such as NaN or infinity; the figure is then
     * logged and dropped instead of reaching the caller as an exception.
     */
    private void put(String key, Object value) {
        try {
            stats.put(key, value);
        } catch (JSONException e) {
            AdLog.error(null, e.getMessage());
        }
    }

    @Override
    public JSONObject getExtraParams() {
        JSONObject params = new JSONObject();
        // Built anew on every call, so the puts below never write directly into the bean's params
        // or the side JSON.
        if (super.getExtraParams() != null) {
            DeviceUtils.mergeJson(super.getExtraParams(), params);
        }
        DeviceUtils.mergeJson(stats, params);
        // These puts come after the merges, so they replace any same-named key already in params.
        // A null adSource, creativeId, statId or reason leaves its key out.
        put(params, "adSource", adSource != null ? adSource.getName() : null);
        put(params, "adType", adType);
        put(params, "adStyle", adStyle);
        put(params, "creativeId", creativeId);
        put(params, "statId", statId);
        put(params, "bidStage", bidStage);
        put(params, "configFromCache", configFromCache);
        put(params, "reused", reused);
        put(params, "useLocalStgReason", useLocalStgReason);
        return params;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            AdLog.error(null, e.getMessage());
        }
    }

    // one meaning, the bean's field
    public double getEcpm() { return getAdEcpm(); }
    /**
     * Bean-backed aliases: each reads or writes the bean's field of the same meaning, so both
     * names always agree.
     */
    public void setEcpm(double ecpm) { setAdEcpm(ecpm); }
    public long getStartTime() { return getBeginTime(); }
    public void setStartTime(long startTime) { setBeginTime(startTime); }
    public void setFinishTime(long finishTime) { setEndTime(finishTime); }
    /**
     * Derived on every call from the bean's times: a begin of 1000 and an end of 1250 give 250.
     */
    public long getCostTime() { return getEndTime() - getBeginTime(); }
    public String getPlacementId() { return getPlaceId(); }
    public void setPlacementId(String placementId) { setPlaceId(placementId); }
    public String getSourcePosId() { return getSourcePlaceId(); }
    public int getFillAdTargetNum() { return getFillTarget(); }
    public void setFillAdTargetNum(int fillAdTargetNum) { setFillTarget(fillAdTargetNum); }
    /**
     * These setters forward to the bean's setters only; none of them puts into the side JSON.
     */
    public void setAdPositionType(int adPositionType) { setPositionType(adPositionType); }
    public void setLoadType(int loadType) { setRequestType(loadType); }
    public void setSessionInfo(String sessionInfo) { setSessionId(sessionInfo); }
    public void setRequestCount(int requestCount) { setLoadCount(requestCount); }
    public void setWinEcpm(double winEcpm) { setWinPrice(winEcpm); }
    // the bean's fields that the reports of a request's records don't read: into the report as well
    @Override public void setBidPrice(double bidPrice) { super.setBidPrice(bidPrice); put("bidPrice", bidPrice); }
    @Override public void setCacheState(int cacheState) { super.setCacheState(cacheState); put("cacheState", cacheState); }

    // the record's own fields
    public AdSource getAdSource() { return adSource; }
    /**
     * Plain members. All but resultCode and resultMsg are copied into params at each
     * getExtraParams call, so a report sees the latest value set.
     */
    public void setAdSource(AdSource adSource) { this.adSource = adSource; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public int getAdStyle() { return adStyle; }
    public void setAdStyle(int adStyle) { this.adStyle = adStyle; }
    public String getCreativeId() { return creativeId; }
    public void setCreativeId(String creativeId) { this.creativeId = creativeId; }
    public String getStatId() { return statId; }
    public void setStatId(String statId) { this.statId = statId; }
    public int getBidStage() { return bidStage; }
    public void setBidStage(int bidStage) { this.bidStage = bidStage; }
    public boolean isConfigFromCache() { return configFromCache; }
    public void setConfigFromCache(boolean configFromCache) { this.configFromCache = configFromCache; }
    public boolean isReused() { return reused; }
    public void setReused(boolean reused) { this.reused = reused; }
    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public String getResultMsg() { return resultMsg; }
    public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }
    public String getUseLocalStgReason() { return useLocalStgReason; }
    public void setUseLocalStgReason(String useLocalStgReason) { this.useLocalStgReason = useLocalStgReason; }

    // figures that only go into the report
    public void setManagerHash(int managerHash) { put("managerHash", managerHash); }
    public void setStateFlags(String stateFlags) { put("stateFlags", stateFlags); }
    public void setSceneName(String sceneName) { put("sceneName", sceneName); }
    public void setShowScene(String showScene) { put("showScene", showScene); }
    public void setShowResult(String showResult) { put("showResult", showResult); }
    public void setShowPosition(String showPosition) { put("showPosition", showPosition); }
    public void setCpAdPosId(String cpAdPosId) { put("cpAdPosId", cpAdPosId); }
    public void setVAdPosId(String vAdPosId) { put("vAdPosId", vAdPosId); }
    public void setVAdPosName(String vAdPosName) { put("vAdPosName", vAdPosName); }
    public void setAdPosName(String adPosName) { put("adPosName", adPosName); }
    public void setAdPositionTypeName(String adPositionTypeName) { put("adPositionTypeName", adPositionTypeName); }
    public void setStgName(String stgName) { put("stgName", stgName); }
    public void setCrowdId(String crowdId) { put("crowdId", crowdId); }
    public void setModuleId(String moduleId) { put("moduleId", moduleId); }
    public void setModuleName(String moduleName) { put("moduleName", moduleName); }
    public void setEcpmLimit(double ecpmLimit) { put("ecpmLimit", ecpmLimit); }
    public void setLocalCacheWeight(long localCacheWeight) { put("localCacheWeight", localCacheWeight); }
    /**
     * Takes a boxed Double, so null removes the key instead of storing a null.
     */
    public void setPreloadEcpmLimit(Double preloadEcpmLimit) { put("preloadEcpmLimit", preloadEcpmLimit); }
    public void setOwnEcpm(double ownEcpm) { put("ownEcpm", ownEcpm); }
    public void setWinnerEcpm(double winnerEcpm) { put("winnerEcpm", winnerEcpm); }
    public void setAttemptCount(int attemptCount) { put("attemptCount", attemptCount); }
    public void setChainType(String chainType) { put("chainType", chainType); }
    public void setBidFloor(double bidFloor) { put("bidFloor", bidFloor); }
    public void setBidPlacement(String bidPlacement) { put("bidPlacement", bidPlacement); }
    public void setBidSource(String bidSource) { put("bidSource", bidSource); }
    public void setBidExtra(String bidExtra) { put("bidExtra", bidExtra); }
    public void setBidDetail(String bidDetail) { put("bidDetail", bidDetail); }
    /**
     * Each pair gets its own prefixed key: key "floor" becomes "bidDetail_floor", and a null key
     * becomes "bidDetail_null" through string concatenation.
     */
    public void setBidDetailPair(String key, String value) { put("bidDetail_" + key, value); }
    /**
     * Stores the source's name; a null source removes the key.
     */
    public void setWinSource(AdSource winSource) { put("winSource", winSource != null ? winSource.getName() : null); }
    public void setWinPlacementId(String winPlacementId) { put("winPlacementId", winPlacementId); }
    public void setWinBidType(int winBidType) { put("winBidType", winBidType); }
    public void setWinDelay(long winDelay) { put("winDelay", winDelay); }
    public void setPreloadScene(String preloadScene) { put("preloadScene", preloadScene); }
    public void setPreloadCount(int preloadCount) { put("preloadCount", preloadCount); }
    public void setPreloadEcpm(Double preloadEcpm) { put("preloadEcpm", preloadEcpm); }
    public void setPreloadSource(String preloadSource) { put("preloadSource", preloadSource); }
}
