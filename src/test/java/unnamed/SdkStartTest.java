/*
 * Checks that AdSdk.init publishes its arguments through the static helpers: the context through
 * AppHelper and SdkEnv, the channel and the config's user mode id through AppHelper. It also
 * checks that EventStore is empty on a fresh start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void initSetsTheEnvironmentEveryHelperReads() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdk.init(app, true, true, "store", new SdkEnv.AppConfig("mode-7"));

        assertTrue(SdkEnv.isInitialized());
        assertSame(app, AppHelper.getContext());
        assertSame(app, SdkEnv.getAppContext());
        // With both boolean arguments true, debug and logging are expected to be on in AppHelper
        // and AdLog alike.
        assertTrue(AppHelper.isDebug() && AdLog.isDebug() && AdLog.isEnabled());
        assertEquals("store", AppHelper.getAppChannel());
        assertEquals("mode-7", AppHelper.getAppConfig().getUserModeId());
        assertTrue(EventStore.getInstance(app).getEvents().isEmpty());
    }
}
