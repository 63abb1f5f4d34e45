/*
 * Stores one record's fields with a plain getter and setter per field and no logic between them:
 * no setter validates, converts or copies, and no field is derived from another, so calls may come
 * in any order. Lists and JSONObjects are kept by reference. Most fields start at Java defaults
 * (null, 0, false). A few start at markers instead, so an unset value can be told from a set zero:
 * the creation time, an empty position tag, -1 for several times and prices, and reporting turned
 * on.
 */
package unnamed;

import org.json.JSONObject;

import java.util.List;

/** The SDK's stat record: what EventReporter reports of one ad, filled by its caller. */
public class AdBean {

    /**
     * Every String field starts null except positionTag; nothing here fills them, so a reader of
     * an unfilled record gets null rather than an empty string.
     */
    private String sessionId;
    private String positionId;
    private String sceneId;
    private String constRandomId;
    private String constRandomExtra;
    private String requestId;
    private String stgId;
    private String pageId;
    private String userGroup;
    private String entrance;
    /**
     * Int fields without an initializer start at 0, so a 0 read back cannot be told apart from a
     * value that was never set.
     */
    private int positionType;
    private String accountId;
    private String placeTag;
    /**
     * Stamped with System.currentTimeMillis() when the record is built, so it holds epoch
     * milliseconds from construction unless setCreateTime replaces it.
     */
    private long createTime = System.currentTimeMillis();
    private String sourceType;
    private String sourceId;
    private String sourceAppId;
    private String sourcePlaceId;
    /**
     * Unlike createTime, these start at 0, and nothing checks that endTime falls after beginTime.
     */
    private long beginTime;
    private long endTime;
    private int priority;
    private String strategyId;
    private String strategyGroup;
    /**
     * Starts as an empty string rather than null, so getPositionTag on an unfilled record never
     * returns null; setPositionTag(null) can still make it null.
     */
    private String positionTag = "";
    /**
     * -1 marks a load start that was never set, kept apart from any real time a caller stores.
     */
    private long loadStartTime = -1;
    private String traceId;
    private String adTitle;
    private String appId;
    private String placeId;
    private String codeId;
    private String sdkVersionName;
    private String packageName;
    private String downloadUrl;
    private String landingUrl;
    /**
     * Kept by reference: edits a caller makes to this JSONObject after setting it show up in the
     * record, and edits made through the getter change that same object.
     */
    private JSONObject styleConfig;
    private int tierIndex;
    private int requestIndex;
    private int requestType;
    private String openSpread;
    private int bidType;
    private int cacheState;
    private String adProvider;
    private String providerVersion;
    private String statusDesc;
    private String statusDetail;
    private int retryCount;
    private String userAgent;
    private String encryptVersion;
    private String encryptData;
    private String encryptedEcpmVersion;
    private String encryptedEcpm;
    /**
     * price and secondPrice start at 0 with no marker, and nothing keeps secondPrice at or below
     * price.
     */
    private double price;
    private double secondPrice;
    private String slotId;
    private String slotName;
    private String loadMode;
    /**
     * Nothing ties these counts together: a fillCount above fillTarget, or a negative count, is
     * stored as given.
     */
    private int loadCount;
    private int fillCount;
    private int fillTarget;
    private long loadDuration;
    private long cacheTime;
    private int currentState;
    private String reason;
    private String adIds;
    /**
     * Both supplier lists are kept as given, null included; a caller that later adds to its list
     * changes what the record holds.
     */
    private List<String> suppliers;
    private List<String> lostSuppliers;
    /**
     * The only boolean field, and it starts true; only setReportEnabled(false) turns it off.
     */
    private boolean reportEnabled = true;
    /**
     * Both start at 0 and are not ordered against each other: a responseTime before requestTime is
     * stored as is.
     */
    private long requestTime;
    private long responseTime;
    /**
     * A boxed Double, so null means unset and differs from 0.0; unboxing an unset value into a
     * double throws NullPointerException.
     */
    private Double deduction;
    private String loadedSdks;
    private int impressionIndex;
    private int impressionTotal;
    private int clickType;
    private int closeType;
    private int bidResult;
    /**
     * The three ext objects are independent and all start null; each setter replaces the reference
     * instead of merging into it.
     */
    private JSONObject requestExt;
    private JSONObject resultExt;
    private JSONObject baseExt;
    private JSONObject matchInfo;
    /**
     * Like the load counts, the match counts are stored as given, with no check that matchHit
     * stays within matchTotal.
     */
    private int matchCount;
    private int matchAdCount;
    private int matchTotal;
    private int matchHit;
    private String sdkVersion;
    private int resultCount;
    private int resultTarget;
    private int resultType;
    /**
     * -1 until set, so a real wait of 0 can be told from none recorded; consumingTime below has no
     * such marker and starts at 0.
     */
    private long waitTime = -1;
    private long consumingTime;
    private int renderType;
    private String countdown;
    private int adStatus;
    private int timeDown;
    private int skipState;
    /**
     * delay, compareValue and adEcpm all start at -1 as doubles, marking them unset apart from a
     * set 0.
     */
    private double delay = -1d;
    private int timeUp;
    private double bandwidth;
    /**
     * winPrice, bidPrice and newBidPrice start at 0 instead, so for them an unset value and a set
     * 0 read the same.
     */
    private double winPrice;
    private double compareValue = -1d;
    private int icp;
    private long detailClickTime;
    private double bidPrice;
    private String lostDetail;
    private double newBidPrice;
    /**
     * Boxed like deduction: null when unset, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer ecpmLevel;
    private int specialFlag;
    private String abTestId;
    private double adEcpm = -1;
    private int convergedState;
    private String instanceId;
    private String ecpmId;
    private String spId;
    private int playFlag;
    private String limitStrategy;
    private int limitType;
    /**
     * The limit lists are kept by reference like the supplier lists, null allowed.
     */
    private List<String> limitAdIds;
    private List<String> limitPlatforms;
    /**
     * The last field; like the other JSONObjects, it is not copied and may be null.
     */
    private JSONObject extraParams;

    /**
     * Each accessor below reads or writes exactly one field with no check, so null or negative
     * values are stored and returned unchanged.
     */
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getPositionId() { return positionId; }
    public void setPositionId(String positionId) { this.positionId = positionId; }
    public String getSceneId() { return sceneId; }
    public void setSceneId(String sceneId) { this.sceneId = sceneId; }
    public String getConstRandomId() { return constRandomId; }
    public void setConstRandomId(String constRandomId) { this.constRandomId = constRandomId; }
    public String getConstRandomExtra() { return constRandomExtra; }
    public void setConstRandomExtra(String constRandomExtra) { this.constRandomExtra = constRandomExtra; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getStgId() { return stgId; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public String getPageId() { return pageId; }
    public void setPageId(String pageId) { this.pageId = pageId; }
    public String getUserGroup() { return userGroup; }
    public void setUserGroup(String userGroup) { this.userGroup = userGroup; }
    public String getEntrance() { return entrance; }
    public void setEntrance(String entrance) { this.entrance = entrance; }
    public int getPositionType() { return positionType; }
    public void setPositionType(int positionType) { this.positionType = positionType; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getPlaceTag() { return placeTag; }
    public void setPlaceTag(String placeTag) { this.placeTag = placeTag; }
    /**
     * Returns the construction-time stamp unless setCreateTime replaced it.
     */
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getSourceType() { return sourceType; }
    public void setSourceType(String sourceType) { this.sourceType = sourceType; }
    public String getSourceId() { return sourceId; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }
    public String getSourceAppId() { return sourceAppId; }
    public void setSourceAppId(String sourceAppId) { this.sourceAppId = sourceAppId; }
    public String getSourcePlaceId() { return sourcePlaceId; }
    public void setSourcePlaceId(String sourcePlaceId) { this.sourcePlaceId = sourcePlaceId; }
    public long getBeginTime() { return beginTime; }
    public void setBeginTime(long beginTime) { this.beginTime = beginTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public String getStrategyId() { return strategyId; }
    public void setStrategyId(String strategyId) { this.strategyId = strategyId; }
    public String getStrategyGroup() { return strategyGroup; }
    public void setStrategyGroup(String strategyGroup) { this.strategyGroup = strategyGroup; }
    public String getPositionTag() { return positionTag; }
    /**
     * Passing null here drops the empty-string default set on the field.
     */
    public void setPositionTag(String positionTag) { this.positionTag = positionTag; }
    public long getLoadStartTime() { return loadStartTime; }
    /**
     * Setting any value replaces the -1 marker, and setting -1 again makes the field read as
     * unset.
     */
    public void setLoadStartTime(long loadStartTime) { this.loadStartTime = loadStartTime; }
    public String getTraceId() { return traceId; }
    public void setTraceId(String traceId) { this.traceId = traceId; }
    public String getAdTitle() { return adTitle; }
    public void setAdTitle(String adTitle) { this.adTitle = adTitle; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getPlaceId() { return placeId; }
    public void setPlaceId(String placeId) { this.placeId = placeId; }
    public String getCodeId() { return codeId; }
    public void setCodeId(String codeId) { this.codeId = codeId; }
    /**
     * sdkVersionName and sdkVersion are separate fields; setting one leaves the other as it was.
     */
    public String getSdkVersionName() { return sdkVersionName; }
    public void setSdkVersionName(String sdkVersionName) { this.sdkVersionName = sdkVersionName; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getLandingUrl() { return landingUrl; }
    public void setLandingUrl(String landingUrl) { this.landingUrl = landingUrl; }
    public JSONObject getStyleConfig() { return styleConfig; }
    public void setStyleConfig(JSONObject styleConfig) { this.styleConfig = styleConfig; }
    public int getTierIndex() { return tierIndex; }
    public void setTierIndex(int tierIndex) { this.tierIndex = tierIndex; }
    public int getRequestIndex() { return requestIndex; }
    public void setRequestIndex(int requestIndex) { this.requestIndex = requestIndex; }
    public int getRequestType() { return requestType; }
    public void setRequestType(int requestType) { this.requestType = requestType; }
    public String getOpenSpread() { return openSpread; }
    public void setOpenSpread(String openSpread) { this.openSpread = openSpread; }
    public int getBidType() { return bidType; }
    public void setBidType(int bidType) { this.bidType = bidType; }
    public int getCacheState() { return cacheState; }
    public void setCacheState(int cacheState) { this.cacheState = cacheState; }
    public String getAdProvider() { return adProvider; }
    public void setAdProvider(String adProvider) { this.adProvider = adProvider; }
    public String getProviderVersion() { return providerVersion; }
    public void setProviderVersion(String providerVersion) { this.providerVersion = providerVersion; }
    public String getStatusDesc() { return statusDesc; }
    public void setStatusDesc(String statusDesc) { this.statusDesc = statusDesc; }
    public String getStatusDetail() { return statusDetail; }
    public void setStatusDetail(String statusDetail) { this.statusDetail = statusDetail; }
    public int getRetryCount() { return retryCount; }
    public void setRetryCount(int retryCount) { this.retryCount = retryCount; }
    public String getUserAgent() { return userAgent; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
    /**
     * encryptVersion, encryptData, encryptedEcpmVersion and encryptedEcpm are four separate
     * fields, and each setter changes only its own.
     */
    public String getEncryptVersion() { return encryptVersion; }
    public void setEncryptVersion(String encryptVersion) { this.encryptVersion = encryptVersion; }
    public String getEncryptData() { return encryptData; }
    public void setEncryptData(String encryptData) { this.encryptData = encryptData; }
    public String getEncryptedEcpmVersion() { return encryptedEcpmVersion; }
    public void setEncryptedEcpmVersion(String encryptedEcpmVersion) { this.encryptedEcpmVersion = encryptedEcpmVersion; }
    public String getEncryptedEcpm() { return encryptedEcpm; }
    public void setEncryptedEcpm(String encryptedEcpm) { this.encryptedEcpm = encryptedEcpm; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public double getSecondPrice() { return secondPrice; }
    public void setSecondPrice(double secondPrice) { this.secondPrice = secondPrice; }
    public String getSlotId() { return slotId; }
    public void setSlotId(String slotId) { this.slotId = slotId; }
    public String getSlotName() { return slotName; }
    public void setSlotName(String slotName) { this.slotName = slotName; }
    public String getLoadMode() { return loadMode; }
    public void setLoadMode(String loadMode) { this.loadMode = loadMode; }
    public int getLoadCount() { return loadCount; }
    public void setLoadCount(int loadCount) { this.loadCount = loadCount; }
    public int getFillCount() { return fillCount; }
    public void setFillCount(int fillCount) { this.fillCount = fillCount; }
    public int getFillTarget() { return fillTarget; }
    public void setFillTarget(int fillTarget) { this.fillTarget = fillTarget; }
    public long getLoadDuration() { return loadDuration; }
    public void setLoadDuration(long loadDuration) { this.loadDuration = loadDuration; }
    public long getCacheTime() { return cacheTime; }
    public void setCacheTime(long cacheTime) { this.cacheTime = cacheTime; }
    public int getCurrentState() { return currentState; }
    public void setCurrentState(int currentState) { this.currentState = currentState; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public String getAdIds() { return adIds; }
    public void setAdIds(String adIds) { this.adIds = adIds; }
    public List<String> getSuppliers() { return suppliers; }
    public void setSuppliers(List<String> suppliers) { this.suppliers = suppliers; }
    public List<String> getLostSuppliers() { return lostSuppliers; }
    public void setLostSuppliers(List<String> lostSuppliers) { this.lostSuppliers = lostSuppliers; }
    /**
     * Reads true on any record not changed through setReportEnabled.
     */
    public boolean isReportEnabled() { return reportEnabled; }
    public void setReportEnabled(boolean reportEnabled) { this.reportEnabled = reportEnabled; }
    public long getRequestTime() { return requestTime; }
    public void setRequestTime(long requestTime) { this.requestTime = requestTime; }
    public long getResponseTime() { return responseTime; }
    public void setResponseTime(long responseTime) { this.responseTime = responseTime; }
    /**
     * May return null, so callers that assign it to a double must check it first.
     */
    public Double getDeduction() { return deduction; }
    public void setDeduction(Double deduction) { this.deduction = deduction; }
    public String getLoadedSdks() { return loadedSdks; }
    public void setLoadedSdks(String loadedSdks) { this.loadedSdks = loadedSdks; }
    public int getImpressionIndex() { return impressionIndex; }
    public void setImpressionIndex(int impressionIndex) { this.impressionIndex = impressionIndex; }
    public int getImpressionTotal() { return impressionTotal; }
    public void setImpressionTotal(int impressionTotal) { this.impressionTotal = impressionTotal; }
    public int getClickType() { return clickType; }
    public void setClickType(int clickType) { this.clickType = clickType; }
    public int getCloseType() { return closeType; }
    public void setCloseType(int closeType) { this.closeType = closeType; }
    public int getBidResult() { return bidResult; }
    public void setBidResult(int bidResult) { this.bidResult = bidResult; }
    public JSONObject getRequestExt() { return requestExt; }
    public void setRequestExt(JSONObject requestExt) { this.requestExt = requestExt; }
    public JSONObject getResultExt() { return resultExt; }
    public void setResultExt(JSONObject resultExt) { this.resultExt = resultExt; }
    public JSONObject getBaseExt() { return baseExt; }
    public void setBaseExt(JSONObject baseExt) { this.baseExt = baseExt; }
    public JSONObject getMatchInfo() { return matchInfo; }
    public void setMatchInfo(JSONObject matchInfo) { this.matchInfo = matchInfo; }
    public int getMatchCount() { return matchCount; }
    public void setMatchCount(int matchCount) { this.matchCount = matchCount; }
    public int getMatchAdCount() { return matchAdCount; }
    public void setMatchAdCount(int matchAdCount) { this.matchAdCount = matchAdCount; }
    public int getMatchTotal() { return matchTotal; }
    public void setMatchTotal(int matchTotal) { this.matchTotal = matchTotal; }
    public int getMatchHit() { return matchHit; }
    public void setMatchHit(int matchHit) { this.matchHit = matchHit; }
    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public int getResultCount() { return resultCount; }
    public void setResultCount(int resultCount) { this.resultCount = resultCount; }
    public int getResultTarget() { return resultTarget; }
    public void setResultTarget(int resultTarget) { this.resultTarget = resultTarget; }
    public int getResultType() { return resultType; }
    public void setResultType(int resultType) { this.resultType = resultType; }
    /**
     * Returns -1 until setWaitTime is called.
     */
    public long getWaitTime() { return waitTime; }
    public void setWaitTime(long waitTime) { this.waitTime = waitTime; }
    public long getConsumingTime() { return consumingTime; }
    public void setConsumingTime(long consumingTime) { this.consumingTime = consumingTime; }
    public int getRenderType() { return renderType; }
    public void setRenderType(int renderType) { this.renderType = renderType; }
    public String getCountdown() { return countdown; }
    public void setCountdown(String countdown) { this.countdown = countdown; }
    public int getAdStatus() { return adStatus; }
    public void setAdStatus(int adStatus) { this.adStatus = adStatus; }
    public int getTimeDown() { return timeDown; }
    public void setTimeDown(int timeDown) { this.timeDown = timeDown; }
    public int getSkipState() { return skipState; }
    public void setSkipState(int skipState) { this.skipState = skipState; }
    public double getDelay() { return delay; }
    public void setDelay(double delay) { this.delay = delay; }
    public int getTimeUp() { return timeUp; }
    public void setTimeUp(int timeUp) { this.timeUp = timeUp; }
    public double getBandwidth() { return bandwidth; }
    public void setBandwidth(double bandwidth) { this.bandwidth = bandwidth; }
    public double getWinPrice() { return winPrice; }
    public void setWinPrice(double winPrice) { this.winPrice = winPrice; }
    public double getCompareValue() { return compareValue; }
    public void setCompareValue(double compareValue) { this.compareValue = compareValue; }
    public int getIcp() { return icp; }
    public void setIcp(int icp) { this.icp = icp; }
    public long getDetailClickTime() { return detailClickTime; }
    public void setDetailClickTime(long detailClickTime) { this.detailClickTime = detailClickTime; }
    public double getBidPrice() { return bidPrice; }
    public void setBidPrice(double bidPrice) { this.bidPrice = bidPrice; }
    public String getLostDetail() { return lostDetail; }
    public void setLostDetail(String lostDetail) { this.lostDetail = lostDetail; }
    public double getNewBidPrice() { return newBidPrice; }
    public void setNewBidPrice(double newBidPrice) { this.newBidPrice = newBidPrice; }
    /**
     * May return null when the level was never set.
     */
    public Integer getEcpmLevel() { return ecpmLevel; }
    public void setEcpmLevel(Integer ecpmLevel) { this.ecpmLevel = ecpmLevel; }
    public int getSpecialFlag() { return specialFlag; }
    public void setSpecialFlag(int specialFlag) { this.specialFlag = specialFlag; }
    public String getAbTestId() { return abTestId; }
    public void setAbTestId(String abTestId) { this.abTestId = abTestId; }
    /**
     * Returns -1 until setAdEcpm is called, unlike winPrice and bidPrice, which read 0.
     */
    public double getAdEcpm() { return adEcpm; }
    public void setAdEcpm(double adEcpm) { this.adEcpm = adEcpm; }
    public int getConvergedState() { return convergedState; }
    public void setConvergedState(int convergedState) { this.convergedState = convergedState; }
    public String getInstanceId() { return instanceId; }
    public void setInstanceId(String instanceId) { this.instanceId = instanceId; }
    public String getEcpmId() { return ecpmId; }
    public void setEcpmId(String ecpmId) { this.ecpmId = ecpmId; }
    public String getSpId() { return spId; }
    public void setSpId(String spId) { this.spId = spId; }
    public int getPlayFlag() { return playFlag; }
    public void setPlayFlag(int playFlag) { this.playFlag = playFlag; }
    public String getLimitStrategy() { return limitStrategy; }
    public void setLimitStrategy(String limitStrategy) { this.limitStrategy = limitStrategy; }
    public int getLimitType() { return limitType; }
    public void setLimitType(int limitType) { this.limitType = limitType; }
    /**
     * Returns the stored list itself, so edits made through it change the record.
     */
    public List<String> getLimitAdIds() { return limitAdIds; }
    public void setLimitAdIds(List<String> limitAdIds) { this.limitAdIds = limitAdIds; }
    public List<String> getLimitPlatforms() { return limitPlatforms; }
    public void setLimitPlatforms(List<String> limitPlatforms) { this.limitPlatforms = limitPlatforms; }
    public JSONObject getExtraParams() { return extraParams; }
    /**
     * Accepts null, which leaves the record without extra params.
     */
    public void setExtraParams(JSONObject extraParams) { this.extraParams = extraParams; }
}
