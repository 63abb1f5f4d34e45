/*
 * Robolectric tests that drive AdRequestManager end to end against in-process fakes. position()
 * registers a config on ConfigServer and fill on AdNetwork, manager() records every listener
 * callback into heard, and loaded() starts a load and then advances the main-looper clock 200 ms.
 * Assertions check the listener sequence, the winning loader's eCPM, the strategy chain type, the
 * AdCacheManager caches, and the payloads saved in EventStore. Every position takes a fresh number
 * from IDS, so positions made by different tests never share an id or a type.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.MainLooperClock.advance;
import static unnamed.MainLooperClock.settle;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    /**
     * Position counter. incrementAndGet makes the first position pos101 with type 101, the next
     * pos102, and so on.
     */
    private static final AtomicInteger IDS = new AtomicInteger(100);
    /**
     * JSON fragments spliced in right after adPositionType. BID puts the position into the bid
     * flow that the bid tests check, and CACHE lets a leftover loaded loader be kept in the local
     * cache.
     */
    private static final String BID = ",\"bidStrategyType\":1";
    private static final String CACHE = ",\"enableCache\":true";
    /**
     * Listener callbacks in arrival order; tests compare the whole list or sublists of it, so its
     * order matters.
     */
    private final List<String> heard = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdSdk.init(app, true, true, "test", new SdkEnv.AppConfig(null));
        // Config answers come back with no delay unless a test raises the latency, as the
        // bid-timeout case does.
        ConfigServer.getInstance().setLatencyMs(0);
    }

    /** A new position (its type is its number) on the config server; items as (source, price, demand, bidding), no fill when demand < 0. */
    private static String position(String extra, Object... items) {
        // Items come in groups of four, so i steps 0, 4, 8. Each unit id is the position id plus
        // the index; for example, the third item of pos101 is pos101-8.
        int number = IDS.incrementAndGet();
        String id = "pos" + number;
        StringBuilder json = new StringBuilder("{\"stgId\":\"stg\",\"adPositionType\":" + number + extra + ",\"adConfig\":[");
        for (int i = 0; i < items.length; i += 4) {
            String unit = id + "-" + i;
            // A negative demand registers nothing on AdNetwork, which is how an item is made to
            // fail to load.
            if (((Number) items[i + 2]).doubleValue() >= 0) {
                AdNetwork.getInstance().addDemand(unit, ((Number) items[i + 2]).doubleValue(), 20);
            }
            // Builds for example
            // {"adSource":"netA","adId":"pos101-0","ecpmPrice":30,"bidding":false}. The ecpmPrice
            // is the config price, while the loaded loader reports the demand value, so an item
            // 30/35 loads at 35.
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

    private static void idleFor(long millis) throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Gives the load 200 ms of main-looper time so it has run to its end before the caller
     * asserts.
     */
    private AdRequestManager loaded(String positionId, Consumer<AdRequestManager> load) throws InterruptedException {
        AdRequestManager manager = manager(positionId);
        load.accept(manager);
        advance(200);
        return manager;
    }

    /** The saved payloads that carry the key: "attemptCount" a load result ("chainType" a built chain's), "stage" a failed bid's load event. */
    private List<JSONObject> events(String key) {
        List<JSONObject> found = new ArrayList<>();
        for (EventStore.Event event : EventStore.getInstance(app).getEvents()) {
            if (event.payload.has(key)) {
                found.add(event.payload);
            }
        }
        return found;
    }

    private Activity activity() {
        // A fully set-up activity gives the show calls a content view to attach to.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loadAdLoadsTheBestLoaderThenServesAKeptOneThroughTheCacheChain() throws Exception {
        // Items: netA priced 30 fills 35, netB priced 50 has no fill, netA priced 10 fills 12. The
        // best fill, 35, wins, and the 12 loader is left over to be kept.
        String id = position(CACHE, "netA", 30, 35, false, "netB", 50, -1, false, "netA", 10, 12, false);
        AdRequestManager first = loaded(id, AdRequestManager::loadAd);

        assertEquals(List.of("loaded"), heard);
        assertEquals(35, first.getCurrentLoader().getEcpm(), 0);
        assertTrue(first.getStrategyChain() instanceof WaterfallStrategy);
        // One chainType event means one chain was built for this request.
        assertEquals(1, events("chainType").size());
        // the load result counts the three loaders' loads and netB's failure
        assertEquals(3, first.getCurrentLoader().getStatData().getLoadCount());
        assertEquals(1, events("attemptCount").get(0).getInt("attemptCount"));
        AdLoader kept = AdCacheManager.localCache().peekLoader(id);
        assertEquals(12, kept.getEcpm(), 0);

        // The second request is not advanced on the clock, yet it hears loaded. It is served at
        // once from the kept loader.
        AdRequestManager second = manager(id);
        second.loadAd();
        assertEquals(List.of("loaded", "loaded"), heard);
        assertSame(kept, second.getCurrentLoader());
        assertTrue(second.getStrategyChain() instanceof CachedChainFactory.CachedStrategy);
        // Serving the kept loader takes it out of the local cache.
        assertNull(AdCacheManager.localCache().peekLoader(id));
        // the cache-served request reports its load result once
        assertEquals(2, events("attemptCount").size());
        second.reportLoadResult(second.getRequestId());
        assertEquals(2, events("attemptCount").size());
    }

    @Test
    public void bidTaskAsksWithTheWaterfallPricesAndTheBiddingLoaderLoadsAtItsBid() throws Exception {
        // bidNet appears twice: as a plain waterfall item at 28 and as the real bidding item
        // priced 60 that fills 70.
        String id = position(BID, "netA", 30, 35, false, "bidNet", 28, 28, false, "netB", 20, -1, false,
                "bidNet", 60, 70, true);
        AdNetwork.getInstance().addDemand(id + "-4", 28, 10); // bidNet's waterfall ad is ready before netA's wins
        AdRequestManager manager = loaded(id, AdRequestManager::loadAd);

        assertEquals(List.of("loaded"), heard);
        // The last config-server request is the bid ask, marked by load type 1. The release case
        // below sees 0 because no bid was asked.
        AdRequest bid = ConfigServer.getInstance().getLastRequest();
        assertEquals(1, bid.getLoadType());
        // bidNet bids, so its ready waterfall loader sends its price; netA doesn't bid
        assertEquals(Map.of("netA", -1.0, "bidNet", 28.0), bid.getLastEcpmMap());
        AdLoader loader = manager.getCurrentLoader();
        // The winner is the bid loader at its bid of 70, above netA's 35.
        assertTrue(loader instanceof BiddingAdLoader && loader.realBidding);
        assertEquals(70, loader.getEcpm(), 0);
        assertEquals(1, ((BidStrategy) manager.getStrategyChain()).getHeadStrategy().getLevel());
        // No stage events means the bid task raised no error.
        assertTrue(events("stage").isEmpty());
        // the task's stats: the caches held no loader, and the top bid is bidNet's waterfall price
        assertEquals(0, events("cacheState").get(0).getInt("cacheState"));
        assertEquals(28, events("bidPrice").get(0).getDouble("bidPrice"), 0);
    }

    @Test
    public void aLoadedBidLoaderThatLosesIsKeptForALaterRequest() throws Exception {
        // netA at 55 beats bidNet's bid of 22, so the loaded bid loader is left over and kept in
        // the local cache.
        String id = position(BID + CACHE, "netA", 55, 55, false, "bidNet", 22, 22, true);
        AdRequestManager manager = loaded(id, AdRequestManager::loadAd);
        AdLoader bidLoader = ((BidStrategy) manager.getStrategyChain()).getBidLoader();
        assertEquals(55, manager.getCurrentLoader().getEcpm(), 0);
        assertTrue(bidLoader.isReady());
        assertSame(bidLoader, AdCacheManager.localCache().peekLoader(id));

        // A new request for the same position is served that kept bid loader.
        assertSame(bidLoader, loaded(id, AdRequestManager::loadAd).getCurrentLoader());
        assertEquals(List.of("loaded", "loaded"), heard);
    }

    @Test
    public void bidTaskErrorsReportALoadEventAndFinishOrAbortTheLoad() throws Exception {
        // empty bid config: the waterfall's loader wins
        AdRequestManager manager = loaded(position(BID, "netA", 30, 35, false), AdRequestManager::loadAd);
        assertEquals(35, manager.getCurrentLoader().getEcpm(), 0);
        // a bidding item that can't load: the current loader is the waterfall's, which doesn't bid
        manager = loaded(position(BID, "netA", 30, 35, false, "", 60, 70, true), AdRequestManager::loadAd);
        assertEquals(35, manager.getCurrentLoader().getEcpm(), 0);
        // a preload's empty bid config reports nothing, yet the load goes on
        loaded(position(BID, "netA", 30, 35, false), m -> m.loadWithConfig(new PreloadConfig("scene", 1, null, "src")));
        assertEquals(List.of("loaded", "loaded", "loaded"), heard);
        // The first two cases each saved one stage event and the preload saved none. The second
        // event, from the unloadable bidding item, carries -500.
        assertEquals(2, events("stage").size());
        assertEquals(-500, events("stage").get(1).getInt("errorCode"));

        // the bid has no answer in 5 s, and there is no waterfall to go on with: aborted
        ConfigServer.getInstance().setLatencyMs(6000);
        manager(position(BID, "bidNet", 60, 70, true)).loadAd();
        settle();
        // The two idle steps cover the 6 s delay and a further 5 s, so the late answer and the
        // timeout have both run before the check. Latency is then reset so later cases answer at
        // once.
        idleFor(6000);
        idleFor(5000);
        ConfigServer.getInstance().setLatencyMs(0);
        assertEquals(List.of("loaded", "loaded", "loaded", "failed"), heard);
        // The timeout's stage event has errorCode 500, unlike the -500 above.
        assertEquals(500, events("stage").get(2).getInt("errorCode"));

        // released while the waterfall loads: the task ends in prepare, no bid is asked
        String id = position(BID + CACHE, "netA", 30, 35, false, "bidNet", 60, 70, true);
        manager = manager(id);
        manager.loadAd();
        settle();
        manager.release();
        advance(200);
        // Load type 0 means the last request was the position's own config fetch, not a bid ask.
        assertEquals(0, ConfigServer.getInstance().getLastRequest().getLoadType());
        // The release during prepare saved the third stage event.
        assertEquals(3, events("stage").size());
    }

    @Test
    public void loadErrorPathsEndInTheirFailure() throws Exception {
        String id = position("", "netA", 30, 35, false);
        AdRequestManager released = manager(id);
        released.release();
        settle();
        released.loadAd();
        advance(100);
        // A manager released before loadAd gets no callback at all, not even failed.
        assertEquals(0, heard.size());

        String disabled = position("", "netA", 30, 35, false);
        // The position is disabled through the global config, and that config is cleared right
        // after loadAd so later positions load normally.
        ConfigServer.getInstance().setGlobalConfig("{\"disabledPositionIds\":[\"" + disabled + "\"]}");
        PositionConfigCenter.refreshGlobalConfig();
        manager(disabled).loadAd();
        ConfigServer.getInstance().setGlobalConfig(null);
        PositionConfigCenter.refreshGlobalConfig();
        // a position the config server doesn't know, then one whose items all have no fill
        loaded("unknown", AdRequestManager::loadAd);
        List<StatServer.Upload> uploads = StatServer.getInstance().getUploads();
        assertEquals("unknown", uploads.get(uploads.size() - 1).payload.getString("positionId"));
        AdRequestManager noFill = loaded(position("", "netA", 30, -1, false), AdRequestManager::loadAd);
        // Three failures in order: the disabled position, the unknown position, and the no-fill
        // position.
        assertEquals(List.of("failed", "failed", "failed"), heard);
        noFill.showAdOrLoad(activity(), 0);
        settle();
        // showAdOrLoad with nothing loaded reports show failure code 701.
        assertEquals("showFailed 701", heard.get(3));

        // the bid's price is under the position's bid floor
        AdRequestManager underFloor = loaded(position(BID + ",\"bidEcpmLimit\":80", "bidNet", 60, 70, true), AdRequestManager::loadAd);
        assertEquals("failed", heard.get(4));
        assertEquals(1, underFloor.getChainLength()); // the bid alone
    }

    @Test
    public void otherLoadModesSetTheirFlagsAndReachTheirBranches() throws Exception {
        String id = position("", "netA", 30, 35, false);
        // Each row holds a load method, the expected state flags in binary, and the expected ad
        // type code. For example, loadAdditionalSecondary's 100000010 is the secondary flag 10
        // plus the bit that loadAdditional also adds to direct's 100000.
        Object[][] modes = {
            {(Consumer<AdRequestManager>) AdRequestManager::loadSecondary, "10", -1},
            {(Consumer<AdRequestManager>) AdRequestManager::loadAdditionalSecondary, "100000010", 4},
            {(Consumer<AdRequestManager>) AdRequestManager::loadRefreshSecondary, "1000000010", 5},
            {(Consumer<AdRequestManager>) AdRequestManager::loadRetryLow, "100000000010", 7},
            {(Consumer<AdRequestManager>) AdRequestManager::loadDirect, "100000", -1},
            {(Consumer<AdRequestManager>) AdRequestManager::loadAdditional, "100100000", 4},
            {(Consumer<AdRequestManager>) AdRequestManager::loadRefresh, "1000100000", 5},
        };
        for (Object[] mode : modes) {
            @SuppressWarnings("unchecked")
            AdRequestManager manager = loaded(id, (Consumer<AdRequestManager>) mode[0]);
            assertEquals(mode[1], manager.getStateFlagsBinary());
            assertEquals(mode[2], manager.getAdTypeCode());
            assertEquals(35, manager.getCurrentLoader().getEcpm(), 0);
        }
        // Seven loads, each heard loaded once.
        assertEquals(7, heard.size());

        // preload: the winner goes to the preload cache, from where a bid-mode load is served
        String preloaded = position("", "netA", 30, 35, false);
        // The type is the number after "pos"; for example, pos108 gives 108. The preload,
        // high-eCPM and bid-result caches are keyed by this type text, not by position id.
        String type = preloaded.substring(3);
        // PreloadConfig's price argument is 20.0, here with netA's 35 fill.
        AdRequestManager preload = loaded(preloaded, m -> m.loadWithConfig(new PreloadConfig("scene", 1, 20.0, "src")));
        assertEquals(2, preload.getAdTypeCode());
        AdLoader inPreload = AdCacheManager.preloadCache().peekLoader(type);
        assertTrue(inPreload.isPreloadCache());
        // A plain loadAd of the same position is served the preloaded loader itself.
        assertSame(inPreload, loaded(preloaded, AdRequestManager::loadAd).getCurrentLoader());

        // local only: a kept loader of the position is a local cache hit
        String local = position(CACHE, "netA", 30, 35, false, "netA", 10, 12, false);
        loaded(local, AdRequestManager::loadAd);
        AdRequestManager localOnly = manager(local);
        localOnly.loadLocalOnly();
        assertEquals("loaded", heard.get(heard.size() - 1));
        // A local-only load never builds a strategy chain.
        assertNull(localOnly.getStrategyChain());

        // high eCPM: only items at or above its bid limit load, and the winner fills the high-eCPM cache
        String high = position("", "netA", 30, 35, false, "netB", 50, 55, false);
        // The item is parsed from the config server's answer for the position. With a bid limit of
        // 40, netA's 30 item is left out and netB's 50 item loads and fills 55.
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = com.alibaba.fastjson.JSON.parseObject(
                ConfigServer.getInstance().request(AdRequest.builder().positionId(high).build()),
                HighEcpmPositionConfigBean.HighEcpmPositionConfigItem.class);
        item.bidLimitEcpm = 40.0;
        loaded(high, AdRequestManager::loadAd); // finds the high-eCPM cache of its type empty
        loaded(high, m -> m.loadWithHighEcpm(item, 0, 0));
        AdLoader highLoader = AdCacheManager.highEcpmCache().peekLoader(high.substring(3));
        assertEquals(55, highLoader.getEcpm(), 0);
        assertTrue(highLoader.isHighEcpmCache());
        // The next plain load is served the high-eCPM cached loader.
        assertSame(highLoader, loaded(high, AdRequestManager::loadAd).getCurrentLoader());

        // bid result: its config's winner fills the bid-result cache
        loaded(high, m -> m.loadWithBidResult(new BidResult(item)));
        assertEquals(55, AdCacheManager.bidResultCache().peekLoader(high.substring(3)).getEcpm(), 0);

        // pending loader: served through a cache chain of its own
        AdRequestManager pending = manager(id);
        // Setting a pending loader reports loaded at once, with flags 1000, which differ from
        // every load mode above.
        pending.setPendingLoader(highLoader);
        assertSame(highLoader, pending.getCurrentLoader());
        assertEquals("1000", pending.getStateFlagsBinary());
        assertEquals("loaded", heard.get(heard.size() - 1));
    }

    @Test
    public void showCloseAndRelease() throws Exception {
        String id = position(CACHE, "netA", 30, 35, false);
        AdRequestManager manager = loaded(id, AdRequestManager::loadAd);
        Activity activity = activity();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        manager.showAd(activity);
        settle();
        // Showing adds exactly one view to the activity's content, and closing removes it.
        assertEquals(views + 1, content.getChildCount());
        manager.closeAd();
        assertEquals(views, content.getChildCount());
        assertEquals(List.of("loaded", "showed", "closed"), heard);
        // The request is marked as shown after the show.
        assertTrue(manager.isPositionShown(manager.getRequestId()));

        // the show record has the position shown at, and the scene of the request config in force
        loaded(id, AdRequestManager::loadAd).showAdAt(activity, 3);
        settle();
        List<JSONObject> shows = events("showPosition");
        assertEquals("3", shows.get(shows.size() - 1).getString("showPosition"));
        AdRequestConfig config = new AdRequestConfig();
        config.setScene("scene-show");
        loaded(id, AdRequestManager::loadAd).showAdWithRequest(activity, config);
        settle();
        shows = events("showPosition");
        assertEquals("scene-show", shows.get(shows.size() - 1).getString("sceneName"));
        // After this clear, heard holds loaded, showed, closed from the first show.
        heard.subList(3, heard.size()).clear(); // what follows counts on from the first show

        // showAdOrLoad shows the loaded loader
        AdRequestManager other = loaded(id, AdRequestManager::loadAd);
        other.showAdOrLoad(activity, 2);
        settle();
        assertEquals(List.of("loaded", "showed", "closed", "loaded", "showed"), heard);

        // showAdOrLoad before the config: it waits, then finds nothing loaded yet
        AdRequestManager waiting = manager(position("", "netA", 30, 35, false));
        waiting.loadAd();
        // showAdOrLoad right after loadAd, before the config arrives: heard gets showFailed 701
        // first, and loaded only once the clock advances.
        waiting.showAdOrLoad(activity, 0);
        advance(200);
        assertEquals(List.of("showFailed 701", "loaded"), heard.subList(5, 7));

        // released while loading: the loaded loader goes back to the local cache, the listener hears nothing
        AdRequestManager released = manager(id);
        released.loadAd();
        settle();
        released.release();
        advance(200);
        // Still seven entries, so the released request reported nothing.
        assertEquals(7, heard.size());
        assertEquals(35, AdCacheManager.localCache().peekLoader(id).getEcpm(), 0);
        // showAdOrLoad without a chain: the cached loader is bound to the request and shown
        AdRequestManager cached = manager(id);
        cached.loadLocalOnly();
        cached.showAdOrLoad(activity, 0);
        settle();
        assertEquals(List.of("loaded", "showed"), heard.subList(7, 9));
        // recreate returns a new manager, not the released one.
        assertNotSame(released, AdRequestManager.recreate(released));

        // an expired ad is reported
        int saved = EventStore.getInstance(app).getEvents().size();
        // handleExpiredLoader saves exactly one event.
        other.handleExpiredLoader();
        assertEquals(saved + 1, EventStore.getInstance(app).getEvents().size());
    }

    @Test
    public void requestStateCountersAndResults() throws Exception {
        // Two netA waterfall items, one kept at 12, plus a bidding item filling 70.
        String id = position(BID + CACHE, "netA", 30, 35, false, "netA", 10, 12, false, "bidNet", 60, 70, true);
        AdRequestManager manager = loaded(id, AdRequestManager::loadAd);
        String req = manager.getRequestId();
        assertEquals(1, manager.getChainLength());
        assertTrue(manager.isChainReady() && manager.canShowCurrent() && manager.isPositionReady(req));
        manager.reportLoadResult(req);
        assertEquals(1, events("chainType").size());

        manager.incrementRequestCount(req);
        manager.incrementFailCount(req);
        manager.setPositionValue(req, 3);
        PositionState state = manager.getPositionState(req);
        assertEquals(4, state.getRequestCount()); // the two waterfall loaders', the bid loader's, and this one
        assertEquals(1, manager.getFailCount(req));
        // setPositionValue sets what getRetryCount returns.
        assertEquals(3, state.getRetryCount());

        manager.syncStatData(req, manager.getCurrentLoader());
        // syncStatData copies the current loader's eCPM, 70 from the bid loader, and its bid
        // source into the state.
        assertEquals(70, state.getStatData().getEcpm(), 0);
        assertEquals("bidNet", state.getStatData().getExtraParams().getString("bidSource"));
        BidInfo.Result result = new BidInfo.Result();
        result.source = "other";
        manager.fillBidInfo(req, result);
        // fillBidInfo overwrites the bidSource that syncStatData wrote.
        assertEquals("other", state.getStatData().getExtraParams().getString("bidSource"));

        // the caches' pick is the highest-priced loader: the kept 35 over the kept 12
        AdLoader picked = manager.pickBestCachedLoader(true, false);
        assertEquals(35, picked.getEcpm(), 0);
        // The pick with its first flag true still leaves a loader in the local cache.
        assertFalse(AdCacheManager.localCache().peekLoader(id) == null);
        // a pick that doesn't consume leaves the bid-result cache (a bidding position's) as it was
        AdCacheManager.bidResultCache().putLoader(manager.getPositionTypeText(), picked);
        assertSame(picked, manager.pickBestCachedLoader(false, false));
        assertSame(picked, manager.pickBestCachedLoader(false, false));
    }
}
