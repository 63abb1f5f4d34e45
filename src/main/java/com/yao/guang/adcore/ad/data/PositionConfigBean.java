/*
 * Carries one ad position's config as plain fields with getters and setters, plus a list of
 * PositionConfigItem entries that AdLoader reads for each unit's ad id, source, price and bidding
 * flag. A few derived checks read the fields: the strategy type is compared with the two
 * constants, errorMsg decides success, and the item list decides emptiness. filtered makes an
 * independent copy by serializing to JSON and parsing it back, then drops items from the copy
 * only, so callers can narrow a config without touching the shared one. Nothing is validated on
 * set, and absent JSON fields keep their Java defaults.
 */
package com.yao.guang.adcore.ad.data;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * A position's config from the config server (parsed with fastjson): its ad items and limits, its strategy
 * (waterfall, bid or local) and the names its reports carry.
 */
public class PositionConfigBean {

    /**
     * bidStrategyType is compared with these two values only; any other value, including the
     * default 0 when the field is absent, makes both isBidStrategy and isLocalCacheConfig false.
     */
    public static final int STRATEGY_BID = 1;
    public static final int STRATEGY_LOCAL = 2;

    /** Why the config could not be had; null when it could. */
    public String errorMsg;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String moduleId;
    private String moduleName;
    private String adPosName;
    private String cpAdPosId;
    private String vAdPosId;
    private String vadPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private int bidStrategyType;
    private boolean autoStrategy;
    private boolean enableCache;
    /**
     * Defaults to -1 rather than 0, so a config whose JSON leaves the field out keeps -1, and a
     * reader can tell that from a limit set to 0.
     */
    private double bidEcpmLimit = -1;
    /**
     * No such default here: an absent value reads as 0.
     */
    private double ecpmLimit;
    private int fillAdTargetNum;
    private String useLocalStgReason;
    private boolean configFromCache;

    /**
     * Stays null when the config carries no items; isEmpty and filtered both check for null before
     * use.
     */
    private ArrayList<PositionConfigItem> adConfig;
    private String limitStg;
    private List<String> limitAdId;
    private List<String> limitPlatform;

    /**
     * Returns the live list, not a copy, so removing items through it changes this config;
     * filtered is the way to narrow a copy instead.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public String getStgId() { return stgId; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public String getStgName() { return stgName; }
    public void setStgName(String stgName) { this.stgName = stgName; }
    public String getCrowdId() { return crowdId; }
    public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public String getModuleName() { return moduleName; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public String getAdPosName() { return adPosName; }
    public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
    public String getCpAdPosId() { return cpAdPosId; }
    public void setCpAdPosId(String cpAdPosId) { this.cpAdPosId = cpAdPosId; }
    /** The CPC position this position stands for, if any. */
    public String getVAdPosId() { return vAdPosId; }
    public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
    public String getVadPosName() { return vadPosName; }
    public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }
    public int getAdPositionType() { return adPositionType; }
    public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
    public String getAdPositionTypeName() { return adPositionTypeName; }
    public void setAdPositionTypeName(String adPositionTypeName) { this.adPositionTypeName = adPositionTypeName; }
    public int getBidStrategyType() { return bidStrategyType; }
    public void setBidStrategyType(int bidStrategyType) { this.bidStrategyType = bidStrategyType; }
    public boolean isAutoStrategy() { return autoStrategy; }
    public void setAutoStrategy(boolean autoStrategy) { this.autoStrategy = autoStrategy; }
    /** Loaded loaders that are not shown may serve later requests from the local cache. */
    public boolean isEnableCache() { return enableCache; }
    public void setEnableCache(boolean enableCache) { this.enableCache = enableCache; }
    /** The lowest price a bidding loader may win at. */
    public double getBidEcpmLimit() { return bidEcpmLimit; }
    public void setBidEcpmLimit(double bidEcpmLimit) { this.bidEcpmLimit = bidEcpmLimit; }
    public double getEcpmLimit() { return ecpmLimit; }
    public void setEcpmLimit(double ecpmLimit) { this.ecpmLimit = ecpmLimit; }
    public int getFillAdTargetNum() { return fillAdTargetNum; }
    public void setFillAdTargetNum(int fillAdTargetNum) { this.fillAdTargetNum = fillAdTargetNum; }
    public String getUseLocalStgReason() { return useLocalStgReason; }
    public void setUseLocalStgReason(String useLocalStgReason) { this.useLocalStgReason = useLocalStgReason; }
    /** Served from the last config the server gave, as the server failed. */
    public boolean isConfigFromCache() { return configFromCache; }
    public void setConfigFromCache(boolean configFromCache) { this.configFromCache = configFromCache; }

    public boolean isBidStrategy() {
        return bidStrategyType == STRATEGY_BID;
    }

    public boolean isLocalCacheConfig() {
        return bidStrategyType == STRATEGY_LOCAL;
    }

    /**
     * True both for a null list and for an empty one, so callers need a single check before
     * iterating.
     */
    public boolean isEmpty() {
        return adConfig == null || adConfig.isEmpty();
    }

    /**
     * Depends on errorMsg alone: a successful config may still be empty, so callers check isEmpty
     * separately.
     */
    public boolean isSuccess() {
        return errorMsg == null;
    }

    /** A copy of the config with only the items that pass. */
    public PositionConfigBean filtered(Predicate<PositionConfigItem> keep) {
        // The JSON round trip builds new objects, so the copy's item list is not this config's
        // list, and the removal below leaves this config unchanged.
        PositionConfigBean copy = JSON.parseObject(JSON.toJSONString(this), PositionConfigBean.class);
        if (copy.adConfig != null) {
            // removeIf with the negated predicate drops every item that fails keep. For example,
            // with keep meaning a price of at least 10 and items priced 20, 10 and 5, the copy
            // keeps the 20 and 10 items. A null list is skipped, and the copy is returned with its
            // list still null.
            copy.adConfig.removeIf(keep.negate());
        }
        return copy;
    }

    /** One ad item of a position: the ad source, its ad id, and the price the waterfall ranks it by. */
    public static class PositionConfigItem {

        /**
         * Fields default to null, 0 and false when the JSON leaves them out, so an item without a
         * price gives AdLoader a starting ecpm and a floor of 0.
         */
        private String adId;
        private String adSource;
        private double ecpmPrice;
        private boolean bidding;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdSource() {
            return adSource;
        }

        public void setAdSource(String adSource) {
            this.adSource = adSource;
        }

        /**
         * AdLoader takes this as its starting ecpm and as the floor of its network request; a
         * loaded ad's own price later replaces the ecpm but never the floor.
         */
        public double getEcpmPrice() {
            return ecpmPrice;
        }

        public void setEcpmPrice(double ecpmPrice) {
            this.ecpmPrice = ecpmPrice;
        }

        /** The item's source bids: its price is the one the bid gives. */
        public boolean isBidding() {
            return bidding;
        }

        public void setBidding(boolean bidding) {
            this.bidding = bidding;
        }
    }
}
