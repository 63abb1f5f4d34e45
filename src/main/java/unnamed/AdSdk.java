/*
 * Starts the SDK's shared services in a fixed order: the environment values first, then activity
 * tracking and launch state. The event store comes next, and last the realtime reporter's
 * connection to the stat server.
 */
package unnamed;

import android.app.Application;

import com.bytedance.apm.core.ActivityLifeObserver;

/** The SDK's start: the host app calls {@link #init} once with its Application. */
public final class AdSdk {

    private AdSdk() {
    }

    /**
     * Synchronized, so two calls never interleave their steps.
     */
    public static synchronized void init(Application application, boolean debug, boolean logEnabled,
                                         String channel, SdkEnv.AppConfig appConfig) {
        SdkEnv.set(application, debug, logEnabled, channel, appConfig);
        ActivityLifeObserver.getInstance().init(application);
        LaunchState.init(application);
        EventStore.getInstance(application);
        RealtimeReporter.getInstance().connect(StatServer.getInstance());
    }
}
