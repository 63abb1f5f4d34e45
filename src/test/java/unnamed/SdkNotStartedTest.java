package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.MainLooperClock.advance;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs in a fork of its own (pom.xml), so that the SDK has never been started in its process. */
@RunWith(RobolectricTestRunner.class)
public class SdkNotStartedTest {

    @Test
    public void loadsBeforeTheStartFailOnceAndALaterStartWorks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        AdListenerBase listener = new AdListenerBase() {
            @Override public void onAdLoaded() { heard.add("loaded"); }
            @Override public void onAdFailed(String errorMsg) { heard.add("failed"); }
        };
        // The four load calls each run on a fresh manager; the null bid result is there only to
        // reach loadWithBidResult.
        List<Consumer<AdRequestManager>> modes = List.of(AdRequestManager::loadAd, AdRequestManager::loadDirect,
                AdRequestManager::loadLocalOnly, m -> m.loadWithBidResult(null));
        for (Consumer<AdRequestManager> mode : modes) {
            mode.accept(new AdRequestManager(app, AdRequest.builder().positionId("home").build(), null, listener));
        }
        // Each call gives exactly one failure, and all four are heard before any clock is
        // advanced.
        assertEquals(List.of("failed", "failed", "failed", "failed"), heard);

        AdSdk.init(app, false, false, "store", new SdkEnv.AppConfig(null));
        AdNetwork.getInstance().addDemand("home-unit", 42.0, 20);
        // Config answers come immediately, so the 200 ms advanced below only has to cover the
        // unit's 20 ms latency.
        ConfigServer.getInstance().setLatencyMs(0);
        ConfigServer.getInstance().putPosition("home",
                "{\"adPositionType\":1,\"adConfig\":[{\"adSource\":\"net\",\"adId\":\"home-unit\",\"ecpmPrice\":40}]}");
        AdRequestManager manager = new AdRequestManager(app, AdRequest.builder().positionId("home").build(), null, listener);
        manager.loadAd();
        advance(200);
        assertEquals("loaded", heard.get(4));
        // The count is taken after the load, because that load may itself have stored events; the
        // report must then add exactly one.
        int saved = EventStore.getInstance(app).getEvents().size();
        EventReporter.reportErrorCode(3, "error");
        assertEquals(saved + 1, EventStore.getInstance(app).getEvents().size());
        assertFalse(StatServer.getInstance().getUploads().isEmpty());
    }
}
