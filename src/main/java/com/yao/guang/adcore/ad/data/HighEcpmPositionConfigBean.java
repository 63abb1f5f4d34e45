/*
 * Holds the high-eCPM form of a position config, which adds one nullable bid limit to the
 * inherited PositionConfigBean fields.
 */
package com.yao.guang.adcore.ad.data;

/** The high-eCPM configs of positions. */
public class HighEcpmPositionConfigBean {

    /** A position's config for a high-eCPM load: it fills the high-eCPM cache with ads at or above its bid limit. */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        public Double bidLimitEcpm;
    }
}
