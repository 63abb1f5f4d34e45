/*
 * Tracks whether the app is still in its cold start by counting started activities through the
 * lifecycle callbacks that init registers. When the count falls to zero the app is marked
 * backgrounded, and the next first start after that clears the cold-start flag for good. init
 * resets all state and must run before isColdStart means anything.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Whether the app is still in its cold start: true until it comes back from the background. */
public final class LaunchState {

    /**
     * Volatile since any thread may read it; the counters below are written only in init and the
     * callbacks.
     */
    private static volatile boolean coldStart = true;
    private static int startedActivities;
    private static boolean backgrounded;

    private LaunchState() {
    }

    public static boolean isColdStart() {
        return coldStart;
    }

    static void init(Application application) {
        coldStart = true;
        startedActivities = 0;
        backgrounded = false;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // At launch the count goes 0 to 1 with backgrounded false, so the start stays
                // cold; after all activities stop and the app returns, 0 to 1 with backgrounded
                // true clears it.
                if (startedActivities++ == 0 && backgrounded) {
                    coldStart = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count from going below zero when a stop arrives without a
                // start seen here.
                if (startedActivities > 0 && --startedActivities == 0) {
                    backgrounded = true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
