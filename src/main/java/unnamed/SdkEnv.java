/*
 * Static holder for the values that the host app's init passes once through set(); the getters
 * read them from any thread.
 */
package unnamed;

import android.content.Context;

/** The SDK's environment, set once by the host app's init. */
public final class SdkEnv {

    /** What the host app tells the SDK about itself. */
    public static class AppConfig {
        private final String userModeId;

        public AppConfig(String userModeId) {
            this.userModeId = userModeId;
        }

        public String getUserModeId() {
            return userModeId;
        }
    }

    private static volatile Context appContext;
    private static volatile boolean debugMode;
    private static volatile boolean logEnabled;
    private static volatile String appChannel;
    /**
     * Starts as a config with a null id, so getAppConfig() is non-null before set() runs; set()
     * may replace it with null.
     */
    private static volatile AppConfig appConfig = new AppConfig(null);
    private static volatile boolean initialized;

    private SdkEnv() {
    }

    static void set(Context context, boolean debug, boolean log, String channel, AppConfig config) {
        // Keeps the application context when the given context has one, and otherwise the given
        // context itself. A null context throws NullPointerException here.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        debugMode = debug;
        logEnabled = log;
        appChannel = channel;
        appConfig = config;
        // Written last, so a thread that reads initialized as true also sees the earlier volatile
        // writes of this call.
        initialized = true;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
