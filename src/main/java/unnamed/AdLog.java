/*
 * Wraps android.util.Log so that every level writes only while SdkEnv reports logging as on. A
 * null or empty tag falls back to a default tag.
 */
package unnamed;

import android.util.Log;

/** The SDK's log: Android's log while the host app turned it on. */
public final class AdLog {

    private static final String DEFAULT_TAG = "AdSdk";

    private AdLog() {
    }

    public static boolean isEnabled() {
        return SdkEnv.isLogEnabled();
    }

    public static boolean isDebug() {
        return SdkEnv.isDebugMode();
    }

    private static String tagOf(String tag) {
        // For example, both null and "" become "AdSdk".
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }

    public static void verbose(String tag, String msg) {
        if (isEnabled()) {
            // String.valueOf makes a null message log as the text "null".
            Log.v(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (isEnabled()) {
            Log.i(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (isEnabled()) {
            Log.w(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (isEnabled()) {
            Log.e(tagOf(tag), String.valueOf(msg));
        }
    }

    /**
     * Short aliases of debug and info, with the same gating.
     */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }
}
