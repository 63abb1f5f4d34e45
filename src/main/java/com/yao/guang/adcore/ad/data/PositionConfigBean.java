package com.yao.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/** A position's config from the config server (parsed with fastjson): its ad items and limits. */
public class PositionConfigBean {

    private ArrayList<PositionConfigItem> adConfig;
    private String limitStg;
    private List<String> limitAdId;
    private List<String> limitPlatform;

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

    /** One ad item of a position: the ad source, its ad id, and the price the waterfall ranks it by. */
    public static class PositionConfigItem {

        private String adId;
        private String adSource;
        private double ecpmPrice;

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

        public double getEcpmPrice() {
            return ecpmPrice;
        }

        public void setEcpmPrice(double ecpmPrice) {
            this.ecpmPrice = ecpmPrice;
        }
    }
}
