/*
 * Keeps the server's ad settings in one volatile static field, so a config set on one thread is
 * visible to reads on other threads.
 */
package unnamed;

/** Holds the SDK's ad settings once the server gave them; null until then. */
public final class AdConfigManager {

    private static volatile AdConfig config;

    private AdConfigManager() {
    }

    public static AdConfig getConfig() {
        return config;
    }

    public static void setConfig(AdConfig adConfig) {
        config = adConfig;
    }
}
