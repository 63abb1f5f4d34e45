/*
 * Keeps position configs in a concurrent map filled by putPositionConfig, and one global config
 * that getGlobalConfig fetches lazily through AdDispatcher. Every refresh also passes the config's
 * adConfig to AdConfigManager, or null when no config came back.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The latest config of each position, and the global config, as the config server last gave them. */
public final class PositionConfigCenter {

    private static final Map<String, PositionConfigBean> CONFIGS = new ConcurrentHashMap<>();
    private static volatile GlobalAdConfig globalConfig;

    private PositionConfigCenter() {
    }

    public static PositionConfigBean getPositionConfig(String positionId) {
        // A null id gives null, since ConcurrentHashMap rejects null keys.
        return positionId != null ? CONFIGS.get(positionId) : null;
    }

    public static void putPositionConfig(String positionId, PositionConfigBean config) {
        CONFIGS.put(positionId, config);
    }

    /** The global config; fetched from the config server the first time. */
    public static GlobalAdConfig getGlobalConfig() {
        // While the fetch keeps returning null, every call fetches again.
        if (globalConfig == null) {
            refreshGlobalConfig();
        }
        return globalConfig;
    }

    public static void refreshGlobalConfig() {
        globalConfig = AdDispatcher.get(SdkEnv.getAppContext()).fetchGlobalConfig();
        AdConfigManager.setConfig(globalConfig != null ? globalConfig.adConfig : null);
    }
}
