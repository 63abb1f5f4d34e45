/*
 * Static switches for timers. Debug is read from SdkEnv on each call, while the background flag is
 * kept here.
 */
package unnamed;

/** The APM timers' switches: debug from the SDK's environment, and whether timers stop in background. */
public final class DebugFlags {

    /**
     * Defaults to true until set otherwise.
     */
    private static volatile boolean stopInBackground = true;

    private DebugFlags() {
    }

    public static boolean isDebug() {
        return SdkEnv.isDebugMode();
    }

    public static boolean stopInBackground() {
        return stopInBackground;
    }

    public static void setStopInBackground(boolean stop) {
        stopInBackground = stop;
    }
}
