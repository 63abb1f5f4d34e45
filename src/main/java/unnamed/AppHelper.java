/*
 * Static pass-throughs to SdkEnv, so each getter gives whatever SdkEnv holds after init.
 */
package unnamed;

import android.content.Context;

/** Another name of {@link SdkEnv}: hands its calls on. */
public final class AppHelper {

    private AppHelper() {
    }

    public static Context getContext() {
        return SdkEnv.getAppContext();
    }

    public static boolean isDebug() {
        return SdkEnv.isDebugMode();
    }

    public static boolean isLogEnabled() {
        return SdkEnv.isLogEnabled();
    }

    /** Extra diagnostics are gathered while the log is on. */
    public static boolean isEnabled() {
        // Reads the same flag as isLogEnabled, so the two can never disagree.
        return SdkEnv.isLogEnabled();
    }

    public static String getAppChannel() {
        return SdkEnv.getAppChannel();
    }

    public static SdkEnv.AppConfig getAppConfig() {
        return SdkEnv.getAppConfig();
    }
}
