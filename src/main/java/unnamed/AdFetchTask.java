/*
 * Runs one position-config bid request for an ad load. start() finds the best price held by each
 * ready or cached loader source and reports the top one. It then arms a 5000 ms timeout on the
 * context handler and dispatches the request with this task as callback. The answer arrives in
 * onConfigLoaded or onConfigFailed, which cancel the timeout and, unless finished is set, end in
 * proceed(). proceed() either loads the current BiddingAdLoader or marks the context done and
 * finishes or aborts the load. State is shared through AdRequestContext fields.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdFetchTask implements AdTaskLifecycle, AdLoadCallback {

    /**
     * Delay in milliseconds before onTimeout runs, unless a config result has removed it first.
     */
    public static final int TIMEOUT_MS = 5000;

    private final AdRequestContext context;
    private final Runnable timeoutTask;
    /**
     * Guards start() so the request is dispatched once, even though onCancel and the delayed start
     * task also call start().
     */
    private final AtomicBoolean started;

    private final String logTag;
    private final AdRequestManager requestManager;

    private String tag;
    /**
     * Set only after a valid config reaches a BiddingAdLoader; proceed() loads the loader only
     * when this is true.
     */
    private volatile boolean bidFinished;
    private long startTime;
    /**
     * Set by onTimeout after its failure report; both result callbacks then return early, so a
     * result arriving after the timeout is ignored.
     */
    private volatile boolean finished;

    public AdFetchTask(AdRequestContext requestContext) {
        this.context = requestContext;
        this.timeoutTask = () -> onTimeout();
        this.started = new AtomicBoolean(false);
        this.finished = false;
        this.logTag = context.logTag;
        this.requestManager = context.requestManager;
    }

    @Override
    public void start() {
        if (!started.compareAndSet(false, true)) {
            return;
        }

        Map<String, Double> lastRequestEcpm = collectLastEcpm();
        AdRequestManager.StatHelper statHelper = new AdRequestManager.StatHelper(context.requestManager);
        statHelper.recordCacheRequest();

        // The timeout is posted before dispatch, so a request that never answers still ends
        // through onTimeout after TIMEOUT_MS.
        context.handler.postDelayed(timeoutTask, TIMEOUT_MS);
        // fetch ad
        fetchPositionConfig(lastRequestEcpm, this);
    }

    private void onTimeout() {
        // onConfigFailed runs before finished is set, so the timeout still produces the failure
        // report and proceed(); later callbacks see finished and stop.
        onConfigFailed(500, StringDecoder.decode(""));
        finished = true;
    }

    @Override
    public boolean prepare() {
        tag = context.tag;

        // A missing loader marks the context done but does not stop preparation; proceed() later
        // ends the load because currentLoader is null.
        if (context.currentLoader == null) {
            markDone();
        }

        AdLog.debug(logTag, tag + StringDecoder.decode(""));
        // When blocked, the load ends at once through proceed(): bidFinished is still false, so it
        // takes the stop branch and finishes or aborts according to continueOnFail.
        if (context.isBlocked()) {
            AdLog.warn(logTag, tag + StringDecoder.decode(""));
            markDone();
            proceed();
            return false;
        }
        return true;
    }

    /** Collects the highest price per loader key and reports the top one. */
    private Map<String, Double> collectLastEcpm() {
        Map<String, Double> lastRequestEcpm = new HashMap<>();
        AdLoader realLoader = context.firstLoader;
        double maxEcpm = 0.0;
        String mediaTag = StringDecoder.decode("");

        while (realLoader != null) {
            if (!realLoader.isReady() && !realLoader.isCached()) {
                realLoader = realLoader.getNext();
                continue;
            }
            String key = realLoader.getSource().getName();

            boolean isRealBiddingMedia = realLoader.isBiddingMedia() || realLoader.realBidding;
            double tempFloorPrice = isRealBiddingMedia ? realLoader.getEcpm() : -1.0;

            if (!lastRequestEcpm.containsKey(key)) {
                lastRequestEcpm.put(key, tempFloorPrice);
            } else {
                Double oldTempFloorPrice = lastRequestEcpm.get(key);
                // Treats a stored null as -1 so the comparison below cannot unbox null.
                if (oldTempFloorPrice == null) {
                    oldTempFloorPrice = -1.0;
                }
                if (tempFloorPrice > oldTempFloorPrice) {
                    lastRequestEcpm.put(key, tempFloorPrice);
                }
            }
            if (tempFloorPrice > maxEcpm) {
                maxEcpm = tempFloorPrice;
                mediaTag = key;
            }
            realLoader = realLoader.getNext();
        }

        reportTopBid(maxEcpm, mediaTag, context.positionId);

        return lastRequestEcpm;
    }

    private void markDone() {
        context.cacheDone = true;
        context.requestDone = true;
    }

    private void reportTopBid(double topBid, String source, String positionId) {
        new AdRequestManager.StatHelper(requestManager).recordTopBid(topBid, source, positionId);
    }

    private void startDelayed() {
        // Records on the context that the start came from the delayed task; start() itself still
        // runs only once.
        context.delayedStarted = true;
        AdLog.warn(logTag, tag + StringDecoder.decode(""));
        start();
    }

    @Override
    public Runnable delayedStartTask() {
        return () -> startDelayed();
    }

    @Override
    public void onCancel() {
        // cancelHandled turns a repeated cancel into a no-op; the first cancel starts the request
        // if it has not started yet.
        if (!context.cancelHandled) {
            context.cancelHandled = true;
            AdLog.debug(logTag, tag + StringDecoder.decode(""));
            start();
        }
    }

    /** Sends the position config request with the last prices per loader key. */
    public void fetchPositionConfig(Map<String, Double> lastRequestEcpm, AdLoadCallback adLoadCallback) {
        // Serializing the price map is skipped when logging is off; toJson also returns an empty
        // string for a null map or a disabled AdLog.
        if (AppHelper.isLogEnabled()) {
            AdLog.debug(logTag, tag + StringDecoder.decode("") + toJson(lastRequestEcpm));
        }
        // The request carries load type 1, the last-price map and the callback passed in, which
        // start() sets to this task.
        AdRequest adRequest = AdRequest.builder()
                .hostContext(context.hostContext)
                .adParams(context.adParams)
                .positionId(context.positionId)
                .adStyle(context.requestManager.getAdStyle())
                .adScene(context.requestManager.getAdScene())
                .loadType(1)
                .lastEcpmMap(lastRequestEcpm)
                .callback(adLoadCallback)
                .build();
        // Recorded right before dispatch; onConfigLoaded uses it for the bid duration and
        // onConfigFailed as the report's start time.
        startTime = SystemClock.uptimeMillis();
        AdDispatcher.get(context.appContext).dispatch(adRequest);
    }

    private String toJson(Map<?, ?> map) {
        if (map == null || !AdLog.isEnabled()) {
            return "";
        }
        return JSON.toJSONString(map);
    }

    @Override
    public void onConfigLoaded(PositionConfigBean positionConfigBean) {
        AdLog.debug(logTag, tag + StringDecoder.decode(""));

        // The timeout is removed before the finished check, so it cannot fire after any result.
        context.handler.removeCallbacks(timeoutTask);
        if (finished) {
            AdLog.debug(logTag, tag + StringDecoder.decode(""));
            return;
        }
        // A null config, or an empty ad config list, is handled as a failure with code -500.
        if (positionConfigBean == null || positionConfigBean.getAdConfig() == null
                || positionConfigBean.getAdConfig().size() == 0) {
            AdLog.debug(logTag, tag + StringDecoder.decode(""));
            onConfigFailed(-500, StringDecoder.decode(""));
            return;
        }
        // Only a BiddingAdLoader can take the bid result; any other current loader, null included,
        // fails the same way.
        if (!(context.currentLoader instanceof BiddingAdLoader)) {
            AdLog.debug(logTag, tag + StringDecoder.decode(""));
            onConfigFailed(-500, StringDecoder.decode(""));
            return;
        }
        AdLog.debug(logTag, tag + StringDecoder.decode(""));
        bidFinished = true;
        // 正常bid
        long delta = SystemClock.uptimeMillis() - startTime;
        BiddingAdLoader adLoader = (BiddingAdLoader) context.currentLoader;
        adLoader.setBidDuration(delta);
        adLoader.onBidResult(positionConfigBean);

        proceed();
    }

    private boolean isBidFinished() {
        return bidFinished;
    }

    @Override
    public void proceed() {
        // Loads only when a loader exists and the bid result has arrived. Otherwise the context is
        // marked done without a loader and ends with finishLoad() if continueOnFail is set, else
        // abortLoad(). The inner else logs a finished bid that has no loader.
        if (context.currentLoader == null || !isBidFinished()) {
            if (!isBidFinished()) {
                AdLog.warn(logTag, tag + StringDecoder.decode(""));
            } else {
                AdLog.warn(logTag, tag + StringDecoder.decode(""));
            }
            context.hasLoader = false;
            markDone();
            if (context.continueOnFail) {
                context.finishLoad();
            } else {
                context.abortLoad();
            }
        } else {
            AdLog.debug(logTag, tag + StringDecoder.decode(""));
            context.currentLoader.load();
        }
    }

    @Override
    public void finish() {
        // hasLoader follows whether a cached loader can be picked; without one, fallback is
        // requested before the load finishes.
        context.hasLoader = context.pickCachedLoader() != null;
        if (!context.hasLoader) {
            context.setNeedFallback(true);
        }
        context.finishLoad();
    }

    @Override
    public void onConfigFailed(int code, String errMsg) {
        AdLog.debug(logTag, tag + StringDecoder.decode("") + code + StringDecoder.decode("") + errMsg);

        context.handler.removeCallbacks(timeoutTask);

        // After the timeout has run, further failures neither report nor proceed.
        if (finished) {
            return;
        }

        // A preload request, or a missing manager, skips the event and goes straight to proceed().
        if (requestManager == null || requestManager.isPreload()) {
            proceed();
            return;
        }
        long endTime = SystemClock.uptimeMillis();
        AdLoadEvent report = new AdLoadEvent();
        report.setRequestHash(requestManager.hashCode());
        report.setRequestPositionId(context.positionId);
        report.setPositionId(requestManager.getPositionId());

        report.setStartTime(startTime);

        report.setEndTime(endTime);

        report.setStage(StringDecoder.decode(""));
        report.setErrorCode(code);
        report.setErrorMessage(errMsg);
        report.setExtra(StringDecoder.decode(""));

        report.setStateFlags(requestManager.getStateFlagsBinary());
        // The event carries the code, message, the manager's state flags and load mode 4 alongside
        // the start and end times.
        report.setLoadMode(4);
        EventReporter.reportAdLoad(report);

        proceed();
    }
}
