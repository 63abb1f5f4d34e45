package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static unnamed.MainLooperClock.advance;
import static unnamed.MainLooperClock.settle;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

    /**
     * Gives every unit a new ad id, so that demand one test adds to the process-wide AdNetwork
     * never answers for another test.
     */
    private static final AtomicInteger UNITS = new AtomicInteger();
    private final List<String> heard = new ArrayList<>();
    private final AdListener listener = new AdListener() {
        @Override public void onAdLoaded() { heard.add("loaded"); }
        @Override public void onAdFailed(String errorMsg) { heard.add("failed"); }
        @Override public void onAdShowed() { heard.add("showed"); }
        @Override public void onAdClosed() { heard.add("closed"); }
    };
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with no global config, refreshed into PositionConfigCenter; a test that
        // sets a global config refreshes it the same way.
        AdSdk.init(app, true, true, "test", new SdkEnv.AppConfig(null));
        ConfigServer.getInstance().setGlobalConfig(null);
        PositionConfigCenter.refreshGlobalConfig();
    }

    /** An ad unit of the stand-in network: filled at the price after the latency, or never when price < 0. */
    private static String unit(double price, long latencyMs) {
        String adId = "unit-" + UNITS.incrementAndGet();
        // A negative price adds no demand, so AdNetwork answers that unit with no fill after its
        // fixed 50 ms.
        if (price >= 0) {
            AdNetwork.getInstance().addDemand(adId, price, latencyMs);
        }
        return adId;
    }

    /** Items as (source, ad id, eCPM) triples. */
    private static PositionConfigBean config(Object... items) {
        ArrayList<PositionConfigBean.PositionConfigItem> list = new ArrayList<>();
        // Reads the items three at a time; the price may be any Number, and an item count not
        // divisible by three runs past the end of the array.
        for (int i = 0; i < items.length; i += 3) {
            PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
            item.setAdSource((String) items[i]);
            item.setAdId((String) items[i + 1]);
            item.setEcpmPrice(((Number) items[i + 2]).doubleValue());
            list.add(item);
        }
        PositionConfigBean bean = new PositionConfigBean();
        bean.setAdConfig(list);
        return bean;
    }

    private WaterfallStrategy strategy(PositionConfigBean bean, long timeout) {
        return new WaterfallStrategy(app, "pos", bean, false, "req", 1, timeout, listener);
    }

    /** The items that AdWaterfallLoader makes of the config, as its callback gets them. */
    private List<AdItem> loadItems(PositionConfigBean bean) throws InterruptedException {
        // A 5000 ms strategy exists here only to own the slot. The items arrive through the
        // callback, settle is called before reading them, and get(0) fails if the callback never
        // came.
        WaterfallStrategy owner = strategy(bean, 5000);
        AdSlotContext slot = new AdSlotContext("pos", "req", app, AdNetwork.getInstance(),
                new AdSlotContext.Options(owner, null), new AdSession(owner, "pos", 5000));
        List<List<AdItem>> result = new ArrayList<>();
        new AdWaterfallLoader(slot, bean, listener, false).load(result::add);
        settle();
        return result.get(0);
    }

    private static AdLoader nth(AdLoader first, int n) {
        AdLoader loader = first;
        // Walks n steps down the chain from first; n = 0 gives first itself.
        for (int i = 0; i < n; i++) {
            loader = loader.getNext();
        }
        return loader;
    }

    @Test
    public void waterfallLoaderRanksItemsByEcpmAndBindsALoaderToEach() throws Exception {
        // Prices 10, 30, 20, 30 should rank as b, d, c, a: higher eCPM comes first, and equal
        // prices keep their config order and share one level.
        PositionConfigBean bean = config("net", "a", 10, "net", "b", 30, "net", "c", 20, "net", "d", 30);
        WaterfallStrategy owner = strategy(bean, 5000);
        AdSession session = new AdSession(owner, "pos", 5000);
        AdSlotContext slot = new AdSlotContext("pos", "req", app, AdNetwork.getInstance(),
                new AdSlotContext.Options(owner, null), session);
        List<List<AdItem>> result = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        new AdWaterfallLoader(slot, bean, listener, false).load(items -> {
            result.add(items);
            onMain.add(TaskExecutor.isMainThread());
        });
        settle();

        List<AdItem> items = result.get(0);
        // The callback ran exactly once, on the main thread.
        assertEquals(Arrays.asList(true), onMain);
        List<String> order = new ArrayList<>();
        List<Integer> levels = new ArrayList<>();
        AdLoader chained = session.firstLoader;
        for (AdItem item : items) {
            order.add(item.loader.getSourceId());
            levels.add(item.loader.level);
            assertEquals(item.priority, item.loader.level);
            // Each item's loader is also the next link of the chain that starts at
            // session.firstLoader, and its level equals the item's priority.
            assertSame(chained, item.loader);
            chained = chained.getNext();
        }
        assertEquals(Arrays.asList("b", "d", "c", "a"), order);
        // Levels are dense ranks of the distinct prices: 30, 30, 20, 10 give 1, 1, 2, 3.
        assertEquals(Arrays.asList(1, 1, 2, 3), levels);
        assertEquals(30.0, items.get(0).loader.getEcpm(), 0);
        // The list handed over is read-only.
        assertThrows(UnsupportedOperationException.class, () -> items.add(new AdItem()));
    }

    @Test
    public void manyItemsOfTwoPricesSortIntoTwoLevels() throws Exception {
        Object[] items = new Object[96];
        for (int i = 0; i < 32; i++) {
            items[3 * i] = "net";
            items[3 * i + 1] = "m" + i;
            // Even indexes are priced 300 and odd ones 100, giving 16 of each.
            items[3 * i + 2] = i % 2 == 0 ? 300 : 100;
        }
        List<AdItem> sorted = loadItems(config(items));
        assertEquals(32, sorted.size());
        for (int i = 0; i < 32; i++) {
            // All the 300s come first at level 1, then all the 100s at level 2.
            assertEquals(i < 16 ? 300 : 100, sorted.get(i).loader.getEcpm(), 0);
            assertEquals(i < 16 ? 1 : 2, sorted.get(i).loader.level);
        }
    }

    @Test
    public void itemsWhoseLoaderCannotBeMadeAreLeftOutAndToldInDebug() throws Exception {
        // There are two bad items: one with an empty source and one with an empty ad id.
        List<AdItem> items = loadItems(config("", "no-source", 30, "net", "", 20, "net", "ok", 10));

        assertEquals(1, items.size());
        assertEquals("ok", items.get(0).loader.getSourceId());
        // There is one toast in all for the two dropped items, plus a log line naming the item
        // that has no source.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(": item no-source of source")));
    }

    @Test
    public void clearDropsTheLoadersPendingTimeouts() throws Exception {
        // The unit answers at 3000 ms, but the session times out at 1000 ms.
        PositionConfigBean bean = config("net", unit(50, 3000), 50);
        AdSession session = new AdSession(strategy(bean, 1000), "pos", 1000);
        AdSlotContext slot = new AdSlotContext("pos", "req", app, AdNetwork.getInstance(),
                new AdSlotContext.Options(null, null), session);
        new AdWaterfallLoader(slot, bean, listener, false).load(session::start);
        settle();
        assertTrue(session.firstLoader.isRequested());
        session.manager.clear();
        // The 1200 ms advance passes the 1000 ms timeout; after clear, nothing fires.
        advance(1200);

        assertFalse(session.firstLoader.loadFinished);
        assertEquals(new ArrayList<>(), heard);
    }

    @Test
    public void waterfallRunsLevelByLevelUntilTheBestLoadedLevelWinsThenShowsAndCloses() throws Exception {
        // levels 1 (a, b) to 5 (f); without AdConfig levels 1 to 4 start at once
        PositionConfigBean bean = config("net", unit(50, 300), 50, "net", unit(-1, 0), 50,
                "other", unit(40, 100), 40, "net", unit(-1, 0), 30, "net", unit(20, 100), 20, "net", unit(10, 100), 10);
        WaterfallStrategy strategy = strategy(bean, 5000);
        strategy.load();
        // Level 2's unit answers at 100 ms, and level 1's priced unit at 300 ms.
        advance(200);
        assertEquals(new ArrayList<>(), heard); // level 2 loaded, level 1 still loading
        advance(200);

        // By 400 ms level 1 has its ad, so the first item wins and the listener hears one load.
        assertEquals(Arrays.asList("loaded"), heard);
        AdLoader winner = strategy.getLoader();
        assertEquals(bean.getAdConfig().get(0).getAdId(), winner.getSourceId());
        assertTrue(strategy.isReady() && strategy.isFinished() && strategy.contains(nth(winner, 5)));
        // Along the chain from the winner: 2 steps on is the 40-priced loader, which loaded; 4
        // steps on is the 20-priced one, which was requested; 5 steps on is the last, which was
        // skipped without being asked.
        assertTrue(nth(winner, 2).loadSuccess && nth(winner, 4).isRequested());
        assertTrue(nth(winner, 5).skipped);
        assertFalse(nth(winner, 5).isRequested());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        strategy.show(activity, 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Clicking the ad's view, the last child added to the content view, closes the ad.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(Arrays.asList("loaded", "showed", "closed"), heard);
        assertFalse(strategy.isReady());
    }

    @Test
    public void batchesFollowAdConfigDelayAndDispatchGoesOnAfterEachResult() throws Exception {
        ConfigServer.getInstance().setGlobalConfig("{\"adConfig\":{\"delay\":0}}");
        PositionConfigCenter.refreshGlobalConfig();
        PositionConfigBean bean = config("net", unit(-1, 0), 30, "net", unit(20, 100), 20, "net", unit(10, 10), 10);
        WaterfallStrategy strategy = strategy(bean, 5000);
        strategy.load();
        advance(300);

        // Within 300 ms the 30-priced unit fails with no fill and the 20-priced one loads. The
        // 10-priced one, although it would answer in 10 ms, is never asked.
        assertEquals(Arrays.asList("loaded"), heard);
        AdLoader winner = strategy.getLoader();
        assertEquals(bean.getAdConfig().get(1).getAdId(), winner.getSourceId());
        assertTrue(winner.getNext().skipped);
        assertFalse(winner.getNext().isRequested());
    }

    @Test
    public void aBetterLoaderOfTheWinningLevelComingLateTakesTheWinWithoutANewNotice() throws Exception {
        PositionConfigBean bean = config("net", unit(50, 300), 50, "net", unit(50, 100), 50, "net", unit(-1, 0), 40);
        WaterfallStrategy strategy = strategy(bean, 5000);
        strategy.load();
        // At 150 ms only level 1's 100 ms unit has answered, so it holds the win for now.
        advance(150);
        assertEquals(bean.getAdConfig().get(1).getAdId(), strategy.getLoader().getSourceId());
        advance(250);

        // At 400 ms the other 50-priced unit, first in config order, takes over without a second
        // onAdLoaded.
        assertEquals(bean.getAdConfig().get(0).getAdId(), strategy.getLoader().getSourceId());
        assertEquals(Arrays.asList("loaded"), heard);
    }

    @Test
    public void timedOutLoadersFailTheStrategyAndTheChainGoesOnToTheNext() throws Exception {
        String late = unit(50, 3000);
        WaterfallStrategy head = strategy(config("net", late, 50, "net", unit(-1, 0), 40), 1000);
        WaterfallStrategy next = new WaterfallStrategy(app, "pos", config("net", unit(5, 100), 5), false, "req", 2,
                1000, listener);
        head.setNext(next);
        head.load();
        // head's loaders time out at 1000 ms and next's unit needs only 100 ms, so by 1200 ms the
        // fallback has loaded.
        advance(1200);

        assertEquals(Arrays.asList("loaded"), heard);
        assertTrue(head.isFinished());
        assertEquals(5.0, head.getLoader().getEcpm(), 0);
        // head reports next's loader as its own.
        assertSame(next.getLoader(), head.getLoader());
        advance(2500); // the late answer is ignored
        assertEquals(Arrays.asList("loaded"), heard);
        assertEquals(5.0, head.getLoader().getEcpm(), 0);
    }

    @Test
    public void allFailedOrDestroyedRunsEndAsTheyShould() throws Exception {
        // Neither item gives an ad: one has no demand, and the other's demand of 5 is under the 10
        // it is listed at.
        WaterfallStrategy failing = strategy(config("net", unit(-1, 0), 10, "net", unit(5, 10), 10), 1000);
        failing.load();
        advance(200);
        assertEquals(Arrays.asList("failed"), heard);
        assertEquals(null, failing.getLoader());

        heard.clear();
        WaterfallStrategy destroyed = strategy(config("net", unit(50, 100), 50), 1000);
        destroyed.load();
        settle();
        // The strategy is destroyed before its 100 ms unit answers; advancing past the 1000 ms
        // timeout still tells the listener nothing.
        destroyed.destroy();
        advance(1200);
        assertEquals(new ArrayList<>(), heard);

        // a destroy that comes while a dispatch runs on the worker waits for that dispatch
        List<AdItem> items = loadItems(config("net", unit(50, 100), 50));
        CountDownLatch computed = new CountDownLatch(1);
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        // The override holds the worker for 200 ms after computing the range, and computed.await
        // makes destroy land inside that pause. failures carries any worker-side exceptions back
        // to this thread.
        WaterfallManager manager = new WaterfallManager(new AdSession(destroyed, "pos", 1000)) {
            @Override public int[] computeDispatchRange() {
                int[] range = super.computeDispatchRange();
                computed.countDown();
                try { Thread.sleep(200); } catch (InterruptedException e) { failures.add(e); }
                return range;
            }
            @Override public void dispatchRange(int start, int end) {
                try { super.dispatchRange(start, end); } catch (RuntimeException e) { failures.add(e); }
            }
        };
        manager.setItems(items);
        manager.dispatchAll();
        computed.await();
        manager.destroy();
        settle();
        assertEquals(new ArrayList<>(), failures);
        assertTrue(items.get(0).loader.isRequested());
    }
}
