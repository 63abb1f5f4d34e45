package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    private static final AtomicInteger IDS = new AtomicInteger();
    private final List<String> heard = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdSdk.init(app, true, true, "test", new SdkEnv.AppConfig(null));
        ConfigServer.getInstance().setLatencyMs(0);
    }

    /** A position on the config server: its id, with items as (source, price, demand, bidding) where demand < 0 means no fill. */
    private static String position(String extra, Object... items) {
        String id = "pos" + IDS.incrementAndGet();
        StringBuilder json = new StringBuilder("{\"stgId\":\"stg\",\"adPositionType\":" + IDS.get() + extra + ",\"adConfig\":[");
        for (int i = 0; i < items.length; i += 4) {
            String unit = id + "-" + i;
            double demand = ((Number) items[i + 2]).doubleValue();
            if (demand >= 0) {
                AdNetwork.getInstance().addDemand(unit, demand, 20);
            }
            json.append(i > 0 ? "," : "").append("{\"adSource\":\"").append(items[i]).append("\",\"adId\":\"").append(unit)
                    .append("\",\"ecpmPrice\":").append(items[i + 1]).append(",\"bidding\":").append(items[i + 3]).append('}');
        }
        ConfigServer.getInstance().putPosition(id, json.append("]}").toString());
        return id;
    }

    private AdRequestManager manager(String positionId) {
        return new AdRequestManager(app, AdRequest.builder().positionId(positionId).build(), null, new AdListenerBase() {
            @Override public void onAdLoaded() { heard.add("loaded"); }
            @Override public void onAdFailed(String errorMsg) { heard.add("failed"); }
            @Override public void onAdShowed() { heard.add("showed"); }
            @Override public void onAdShowFailed(AdError error) { heard.add("showFailed " + error.getCode()); }
            @Override public void onAdClosed() { heard.add("closed"); }
        });
    }

    private static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutor.background();
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(2);
            quiet = pool.getActiveCount() == 0 && shadowOf(getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    private static void advance(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 10) {
            settle();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        settle();
    }

    @Test
    public void loadAdLoadsTheBestWaterfallLoaderAndShowsAndClosesIt() throws Exception {
        String id = position("", "netA", 30, 35, false, "netB", 50, -1, false, "netA", 10, 12, false);
        AdRequestManager manager = manager(id);
        manager.loadAd();
        advance(200);
        assertEquals(List.of("loaded"), heard);
        AdLoader loader = manager.getCurrentLoader();
        assertEquals(35, loader.getEcpm(), 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.showAd(activity);
        settle();
        manager.closeAd();
        settle();
        System.out.println(heard);
    }
}
