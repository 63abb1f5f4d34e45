/*
 * Runs one ad from load to close through AdRequestManager, with the SDK initialized on the
 * Robolectric application. The AdNetwork and ConfigServer singletons are filled first, so that
 * position "home" leads to ad unit "unit-1". The anonymous listener records every callback in
 * order into a list, which the load loop polls and the final println shows. Nothing is asserted:
 * the run only prints the chosen ad and what the listener heard.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's example: the host app's part of showing one ad, run under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdk.init(app, false, false, "example", new SdkEnv.AppConfig(null));

        // an advertiser on the ad network stand-in, and the position "home" on the config server stand-in
        AdNetwork.getInstance().addDemand("unit-1", 42.0, 30);
        // The adId here is the same "unit-1" that was given demand above, which is what ties the
        // position to that advertiser.
        ConfigServer.getInstance().putPosition("home",
                "{\"adPositionType\":1,\"adConfig\":[{\"adSource\":\"net\",\"adId\":\"unit-1\",\"ecpmPrice\":40}]}");

        List<String> heard = new ArrayList<>();
        AdRequestManager manager = new AdRequestManager(app, AdRequest.builder().positionId("home").build(), null,
                new AdListenerBase() {
                    @Override public void onAdLoaded() { heard.add("loaded"); }
                    @Override public void onAdFailed(String errorMsg) { heard.add("failed: " + errorMsg); }
                    @Override public void onAdShowed() { heard.add("showed"); }
                    @Override public void onAdShowFailed(AdError error) { heard.add("show failed: " + error.getCode()); }
                    @Override public void onAdClosed() { heard.add("closed"); }
                });
        manager.loadAd();
        // Loading finishes off the main thread, so each pass advances the paused main looper by 10
        // ms and sleeps 5 ms of real time. The loop ends at the first callback, loaded or failed,
        // or after 500 passes.
        for (int i = 0; i < 500 && heard.isEmpty(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.showAd(activity);
        // Runs the main-thread work that showAd posted, before the ad is closed.
        shadowOf(getMainLooper()).idle();
        manager.closeAd();

        AdInfo ad = manager.getAdInfo();
        System.out.println("ad: " + ad.getSource() + " " + ad.getAdId() + " at eCPM " + ad.getEcpm());
        System.out.println("the listener heard: " + heard);
    }
}
