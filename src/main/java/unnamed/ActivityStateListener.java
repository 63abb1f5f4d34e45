/*
 * Callbacks for five activity lifecycle steps, each given the activity; onActivityCreated also
 * receives the saved state bundle, which is null on a first creation.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** Hears the host's activities' lifecycle from the APM's ActivityLifeObserver. */
public interface ActivityStateListener {

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);
}
