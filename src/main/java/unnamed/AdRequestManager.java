/*
 * Runs one ad request for a position, from the start of a load through display and release. Each
 * load method resets a bit mask of request modes and calls startLoad. startLoad can reuse a cached
 * or pending loader, replay a stored high-ECPM or bid result, or enqueue a BidTask whose
 * LoaderCallback later receives the position config. On a config, LoaderCallback.onConfigLoaded
 * records statistics, builds the strategy chain, starts it, and arms a main-thread timeout that
 * clears the loading state. The show methods pick the highest-ECPM loader from the chain and the
 * caches. The flag mask, the wrapped listener and the per-request PositionState map tie these
 * paths together, and after release the load and show entry points return without acting.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告请求管理器
 * 管理单次广告请求的完整生命周期，包括预加载、展示、销毁
 */
public class AdRequestManager {
    @Deprecated
    public static final String LEGACY_TEXT = TextDecoder.decode("");
    /**
     * Five seconds in milliseconds (5 * 1000 = 5000). The field is public and not final, so other
     * code can change it at run time.
     */
    public static long DEFAULT_TIMEOUT = 5 * 1000;

    /**
     * 标记位
     */
    private static final int FLAG_BID = 1;
    /**
     * Each flag is a distinct power of two, so several can be combined in stateFlags. For example,
     * loadRefreshSecondary sets 512 | 2 = 514, which getStateFlagsBinary renders as "1000000010".
     * Flags are only ever added with setFlag after clearFlags has zeroed the mask.
     */
    private static final int FLAG_PRELOAD = 4;
    private static final int FLAG_SECONDARY = 2;
    private static final int FLAG_PENDING = 8;
    private static final int FLAG_LOCAL_ONLY = 16;
    private static final int FLAG_DIRECT = 32;
    private static final int FLAG_HIGH_ECPM = 64;
    private static final int FLAG_CACHE = 128;
    private static final int FLAG_ADDITIONAL = 256;
    private static final int FLAG_REFRESH = 512;
    private static final int FLAG_BID_RESULT = 1024;
    private static final int FLAG_RETRY_LOW = 2048;

    /**
     * A copy-on-write list, so addListener can run while callbacks are iterating without a
     * concurrent-modification failure. The same list object is passed to every AdListenerWrapper
     * that initListener builds.
     */
    private List<AdLoadListener> extraListeners = new CopyOnWriteArrayList<>();
    private Context context;
    // logger 标签
    private String tag;
    /**
     * Non-null only when PositionMapping reports the requested id as raw. In that case positionId
     * holds the resolved id; otherwise positionId is the requested id unchanged.
     */
    private final String rawPositionId;
    private final String positionId;
    /**
     * Created in the constructor for positionId. It receives request, config, cache-hit, show,
     * expiry and cost events from every path in this class.
     */
    private final AdMonitor reporter;
    // CPC广告位 ID
    private String vAdPosId;
    private int positionType;
    private String positionTypeName;
    /**
     * May be replaced by showAdWithConfig before a show, and is set to null by releaseResources.
     * Readers copy it to a local or null-check it first.
     */
    private AdRequestConfig requestConfig;
    // 标记位集合
    private int stateFlags = 0;
    /**
     * Per-request state keyed by the requestId that startLoad or a replay handler creates.
     * getPositionState adds an entry on first access, and no entry is removed in this class.
     */
    private final Map<String, PositionState> positionStates = new ConcurrentHashMap<>();
    /**
     * 是否正在加载中
     */
    private final AtomicBoolean loading;
    /**
     * 日志字符串构造器
     */
    private StringBuilder logBuilder;

    /**
     * Set when the wrapped listener sees onAdClosed. buildChain reads it to suppress its debug
     * warning about replacing an unshown loader, then resets it.
     */
    private boolean adClosed;
    // 请求开始时间戳
    private long requestStartTime;
    private long reservedTime;
    // 本次请求缓存
    private AdLoaderStore cacheStore;
    private AdRequest adRequest;
    /**
     * Bound to the main looper and used only for the load timeout. markDestroyed and
     * onConfigLoaded clear every pending message on it with removeCallbacksAndMessages(null).
     */
    private final Handler mainHandler;
    /**
     * Set only by showAdOrLoad when no position config exists yet. Both LoaderCallback outcomes
     * forward to it before doing their own work, so a waiting show can proceed or fail.
     */
    private AdLoadCallback loadCallback;
    // 策略链
    private AdStrategy strategyChain;
    // 是否已展示过选中的加载器
    private boolean selectedLoaderShown = false;
    /**
     * Key under which this request's loaders are looked up and stored. It is the resolved position
     * id in most modes, or the position type as a decimal string for high-ECPM and bid-result
     * replays.
     */
    public String selectedKey;
    private AdLoader selectedLoader = null;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private long highEcpmLoadTime;
    // 待展示的缓存器
    private AdLoader pendingLoader;
    // 竞价聚合结果
    private BidResult bidResult;
    private long highEcpmStartTime;
    private PreloadConfig ecpmConfig;
    private String requestId;
    //是否是无填充广告
    public volatile boolean noFill;
    /**
     * Set by showBidAd both on this manager and on the manager that originally produced the reused
     * loader.
     */
    private boolean loaded;
    /**
     * Set true by markDestroyed when a load result reaches the listener, and set false just before
     * onConfigLoaded starts a chain. showAdOrLoad and showFromBean branch on it, and ConfigHolder
     * exposes it.
     */
    private boolean destroyed;
    // 是否已经释放
    private final AtomicBoolean released = new AtomicBoolean();
    // AdLoad 监听对象
    private AdListenerWrapper adListener;

    public AdRequestManager(Context context, @NonNull AdRequest adRequest) {
        // Delegates with no request config and no listener, so the wrapper starts with a null
        // delegate.
        this(context, adRequest, null, null);
    }

    public AdRequestManager(Context context, @NonNull AdRequest adRequest, AdRequestConfig requestConfig) {
        this(context, adRequest, requestConfig, null);
    }

    /**
     * Resolves the position id first, because the tag, the monitor and all later lookups use
     * positionId. The listener wrapper is built here so that any early failure in startLoad
     * already has a listener to call.
     */
    public AdRequestManager(Context context, @NonNull AdRequest adRequest, AdRequestConfig requestConfig, AdLoadListener listener) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        if (PositionMapping.getInstance().isRawPosition(adRequest.getPositionId())) {
            this.rawPositionId = adRequest.getPositionId();
            this.positionId = PositionMapping.getInstance().resolvePositionId(rawPositionId);
        } else {
            this.rawPositionId = null;
            this.positionId = adRequest.getPositionId();
        }
        this.requestConfig = requestConfig;
        initListener(listener);
        this.adRequest = adRequest;
        this.tag = TextDecoder.decode("") + this.positionId;
        this.loading = new AtomicBoolean(false);
        reporter = new AdMonitor(this.positionId);
        this.noFill = false;
    }

    /**
     * 以同样的请求重新创建管理器
     */
    public static AdRequestManager recreate(AdRequestManager manager) {
        // Falls back to the application context when the old manager's context is null, as it is
        // after releaseResources. The old config is reset in place and the same object is handed
        // on, so both managers share it. The new manager is built with a null listener and its own
        // empty extra-listener list.
        Context context = manager.context;
        if (context == null) {
            context = SdkEnv.getAppContext();
        }
        AdRequestConfig config = manager.requestConfig;
        if (config != null) {
            config.reset();
        }
        return new AdRequestManager(context, manager.adRequest, manager.requestConfig);
    }

    /**
     * 初始化 Listener, 组合回调到关联的监听器
     */
    public void initListener(AdLoadListener listener) {
        // Replaces any previous wrapper. Each override below does its bookkeeping first and then
        // calls super, so the delegate and the extra listeners are notified only after tracking,
        // destroy-marking and ECPM checks have run.
        this.adListener = new AdListenerWrapper(listener, this.extraListeners) {
            private void reportShown() {
                // Passes getCurrentLoader() as it is at call time, which may come from
                // selectBestLoader when the selected loader has already been shown.
                reporter.onShown(AdRequestManager.this, getCurrentLoader());
            }

            @Override
            public void onAdShowFailed(AdError error) {
                LoadTracker.onShowFailed(positionId, error);
                // The monitor is notified asynchronously on the main thread, while the delegates
                // are told synchronously by the super call.
                postErrorAsync(error);
                super.onAdShowFailed(error);
            }

            @Override
            public void onAdShowed() {
                LoadTracker.onShowed(positionId);
                // Posts the monitor report to the main thread, so the current loader is read there
                // after the host has been notified.
                MainThread.run(() -> reportShown());
                super.onAdShowed();
            }

            @Override
            public void onAdClosed() {
                adClosed = true;
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String errorMsg) {
                AdLog.info(tag, AdRequestManager.this + TextDecoder.decode(""));
                // LoadTracker is informed only for plain bid loads, not for secondary, preload or
                // replay modes.
                if (isBidMode()) {
                    LoadTracker.onLoadFailed(positionId, errorMsg);
                }
                // Clears the timeout and the loading flag before the listeners run. A listener
                // that starts a new loadAd inside this callback is therefore not rejected by the
                // loading guard in startLoad.
                markDestroyed();
                if (TextDecoder.decode("").equals(errorMsg)) {
                    noFill = true;
                }
                super.onAdFailed(errorMsg);
            }

            @Override
            public void onAdLoaded() {
                AdLoader loader = getCurrentLoader();
                AdLog.info(tag, AdRequestManager.this + TextDecoder.decode("") + (loader != null ? loader.getStatusCode() : -1));
                // 判断是否符合价格要求, 不符合则返回失败
                if (isLoaderLowEcpm(null, loader)) {
                    onAdFailed(TextDecoder.decode(""));
                    return;
                }
                if (isBidMode()) {
                    LoadTracker.onLoaded(positionId, getCurrentLoader());
                }
                markDestroyed();

                // Listeners hear the success before the loader is considered for re-caching below.
                super.onAdLoaded();
                // 已释放时, 把未展示的加载器放回缓存
                if (!isReleased() || loader == null) {
                    return;
                }
                if (loader.hasShown() || loader.needsRebind() || loader.getCacheType() == 0) {
                    return;
                }
                // High-ECPM requests return the loader to the high-ECPM cache; every other mode
                // returns it to the local cache. Both use selectedKey.
                if (isHighEcpmMode()) {
                    AdCacheManager.highEcpmCache().saveLoader(selectedKey, loader);
                } else {
                    AdCacheManager.localCache().putLoader(selectedKey, loader);
                }
            }
        };
    }

    // 添加监听器
    public void addListener(AdLoadListener listener) {
        extraListeners.add(listener);
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // FLAG_BID is the only mode that runs the CPC concurrency check, the duplicate-load guard
        // and the cache-reuse shortcuts inside startLoad.
        AdLog.info(tag, this + TextDecoder.decode(""));
        clearFlags();
        setFlag(FLAG_BID);
        startLoad();
    }

    /**
     * Every load variant follows the same pattern: clear all flags, set its own combination, then
     * call startLoad. Flags from a previous load never carry over. FLAG_SECONDARY makes buildChain
     * mark the chain as secondary.
     */
    public void loadSecondary() {
        clearFlags();
        setFlag(FLAG_SECONDARY);
        startLoad();
    }

    /**
     * Combines 256 and 2 (258). getAdTypeCode maps it to 4, and fillReportType reports load type
     * 1.
     */
    public void loadAdditionalSecondary() {
        clearFlags();
        setFlag(FLAG_ADDITIONAL);
        setFlag(FLAG_SECONDARY);
        startLoad();
    }

    /**
     * Combines 512 and 2 (514). getAdTypeCode maps it to 5, and fillReportType reports load type
     * 2.
     */
    public void loadRefreshSecondary() {
        clearFlags();
        setFlag(FLAG_REFRESH);
        setFlag(FLAG_SECONDARY);
        startLoad();
    }

    /**
     * Combines 2048 and 2 (2050). getAdTypeCode maps it to 7, and fillReportType reports load type
     * 2, the same as a refresh.
     */
    public void loadRetryLow() {
        clearFlags();
        setFlag(FLAG_RETRY_LOW);
        setFlag(FLAG_SECONDARY);
        startLoad();
    }

    /**
     * Direct loads skip the bid-mode cache checks in startLoad and always enqueue a task.
     * buildChain still marks the resulting chain as secondary.
     */
    public void loadDirect() {
        clearFlags();
        setFlag(FLAG_DIRECT);
        startLoad();
    }

    /**
     * Like loadAdditionalSecondary, but the additional flag is paired with FLAG_DIRECT (256 | 32 =
     * 288).
     */
    public void loadAdditional() {
        clearFlags();
        setFlag(FLAG_ADDITIONAL);
        setFlag(FLAG_DIRECT);
        startLoad();
    }

    public void loadRefresh() {
        clearFlags();
        setFlag(FLAG_REFRESH);
        setFlag(FLAG_DIRECT);
        startLoad();
    }

    /**
     * Sets FLAG_CACHE, so startLoad peeks the local cache under the resolved id and answers
     * onAdLoaded on a hit, before any task is queued.
     */
    public void loadLocalOnly() {
        clearFlags();
        setFlag(FLAG_SECONDARY);
        setFlag(FLAG_CACHE);
        startLoad();
    }

    /**
     * The PreloadConfig supplies the ECPM limit passed to BidTask and the preload fields in
     * reportLoadResult. That method dereferences it in preload mode without a null check, so it
     * must be non-null. The field is not cleared by later loads.
     */
    public void loadWithConfig(PreloadConfig ecpmConfig) {
        clearFlags();
        setFlag(FLAG_PRELOAD);
        this.ecpmConfig = ecpmConfig;
        startLoad();
    }

    /**
     * Nothing is requested from the network in this mode: startLoad replays highEcpmItem.
     * loadStartTime becomes the request time of the new PositionState, and loadTime is reported as
     * the finish time.
     */
    public void loadWithHighEcpm(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem, long loadStartTime, long loadTime) {
        clearFlags();
        setFlag(FLAG_HIGH_ECPM);
        this.highEcpmItem = highEcpmItem;
        this.highEcpmStartTime = loadStartTime;
        this.highEcpmLoadTime = loadTime;
        startLoad();
    }

    /**
     * As with high-ECPM mode, startLoad only replays the stored result through LoaderCallback. A
     * null result or a null config inside it leads to onAdFailed.
     */
    public void loadWithBidResult(BidResult bidResult) {
        clearFlags();
        this.bidResult = bidResult;
        setFlag(FLAG_BID_RESULT);
        startLoad();
    }

    /**
     * 使用待展示的加载器执行
     */
    public void setPendingLoader(AdLoader loader) {
        // Besides storing the loader, this starts a load in pending mode. startLoad, or
        // onConfigLoaded when the config is not yet cached, then builds a chain around the loader.
        clearFlags();
        setFlag(FLAG_PENDING);
        this.pendingLoader = loader;
        startLoad();
    }

    /**
     * 开始加载
     */
    private void startLoad() {
        // 检查 SDK 是否初始化
        if (!SdkEnv.isInitialized()) {
            // Without SDK initialisation the listener gets an immediate failure, and no request id
            // or state is created.
            if (this.adListener != null) {
                this.adListener.onAdFailed(TextDecoder.decode(""));
            }
            return;
        }
        // 检查是否已释放
        if (isReleased()) {
            // After release the request is dropped with only a log line; no listener is called.
            AdLog.error(tag, TextDecoder.decode(""));
            return;
        }
        noFill = false;
        this.selectedLoaderShown = false;
        // 检查广告位是否被禁用
        GlobalAdConfig config = PositionConfigCenter.getGlobalConfig();
        // A position listed in the global config's disabled ids fails at once through the
        // listener, and the monitor never records a request.
        List<String> ignorePositionIds = config != null ? config.disabledPositionIds : null;
        if (ignorePositionIds != null && ignorePositionIds.size() > 0 && ignorePositionIds.contains(this.positionId)) {
            TextDecoder.decode("");
            AdLog.verbose(tag, TextDecoder.decode(""));
            if (this.adListener != null) {
                this.adListener.onAdFailed(TextDecoder.decode(""));
            }
            return;
        }
        reporter.onRequest();
        // Both replay modes return here without a config lookup, request id or task. The replay
        // runs through the background executor and then MainThread.run, so its LoaderCallback work
        // happens on the main thread.
        if (isHighEcpmMode()) {
            AdLog.info(tag, TextDecoder.decode("") + this.positionId);
            BackgroundExecutor.getInstance().execute(() -> postHighEcpmResult());
            return;
        }
        if (isBidResult()) {
            AdLog.info(tag, TextDecoder.decode("") + this.positionId);
            BackgroundExecutor.getInstance().execute(() -> postBidResult());
            return;
        }
        // Read by buildChain to compute how long the config phase took before the chain was built.
        requestStartTime = SystemClock.uptimeMillis();

        PositionConfigBean configBean = PositionConfigCenter.getPositionConfig(positionId);
        // Without a cached config, the algorithm id falls back to 0.
        int bidAlgorithmId = configBean != null ? configBean.getBidStrategyType() : 0;
        AdLog.info(tag, TextDecoder.decode("") + getPositionId() + TextDecoder.decode("") + BidTask.strategyName(bidAlgorithmId));
        // Each startLoad gets a fresh id. It keys the PositionState and is carried by the BidTask
        // and its LoaderCallback.
        requestId = StatReporter.newRequestId();

        if (isBidMode()) {
            StatData reportData = new StatData();
            reportData.setPositionId(positionId);
            reportData.setRequestId(requestId);
            StatReporter.reportRequest(reportData);

            if (configBean != null) {
                this.vAdPosId = configBean.getVAdPosId();
                this.positionType = configBean.getAdPositionType();
                this.positionTypeName = configBean.getAdPositionTypeName();
                reporter.onConfigLoaded(configBean, requestId);

                // In bid mode the cache key is the CPC id when present, otherwise the position id.
                this.selectedKey = getResolvedPosId();
                if (!TextUtils.isEmpty(this.vAdPosId)) {
                    // 避免 CPC 广告位并发请求
                    if (AdRequestRegistry.getInstance().hasPending(this.vAdPosId, this)) {
                        AdLog.warn(tag, positionId + " " + vAdPosId + TextDecoder.decode(""));
                        return;
                    }
                    AdLog.warn(tag, positionId + " " + vAdPosId + TextDecoder.decode(""));
                }
            }
            // 避免重复加载
            if (!loading.compareAndSet(false, true)) {
                AdLog.error(tag, TextDecoder.decode(""));
                return;
            }

            // 检查是否有可用广告, 有则直接返回
            if (!isChainReady()) {
                AdLoader availableLoader = getCurrentLoader();
                if (availableLoader != null
                        && !availableLoader.hasShown()
                        && !isLoaderLowEcpm(configBean, availableLoader)
                        && !LoaderFilter.isBlocked(availableLoader)) {
                    AdLog.error(tag, TextDecoder.decode(""));
                    if (this.adListener != null) {
                        this.adListener.onAdLoaded();
                    }
                    return;
                }
            }

            reporter.setScene(getRequestConfig() != null ? getRequestConfig().getScene() : null);
            if (configBean != null) {
                this.vAdPosId = configBean.getVAdPosId();
                this.positionType = configBean.getAdPositionType();
                this.positionTypeName = configBean.getAdPositionTypeName();
                // findBestLoader needs a non-null config; this is guaranteed by the enclosing
                // check.
                AdLoader loader = findBestLoader(configBean);
                if (loader != null && !isLoaderLowEcpm(configBean, loader)) {
                    showBidAd(configBean, loader, requestId);
                    // Even when a cached loader is shown, a BidTask with no callback is still
                    // queued, unless the bidding algorithm says it skips the queue.
                    if (!BidTask.skipsQueue(bidAlgorithmId)) {
                        BidTask task = BidTask.builder()
                                .rawPositionId(rawPositionId)
                                .positionId(positionId)
                                .requestId(requestId)
                                .ecpmLimit(getEcpmLimit())
                                .requestType(getAdTypeCode())
                                .strategyType(bidAlgorithmId)
                                .build();
                        BidTaskQueue.getInstance(context).enqueue(task);
                    }
                    return;
                }
            }
        }
        // 检查是否为待展示缓存执行
        if (isPendingMode() && configBean != null) {
            this.vAdPosId = configBean.getVAdPosId();
            this.positionType = configBean.getAdPositionType();
            this.positionTypeName = configBean.getAdPositionTypeName();
            selectedKey = getResolvedPosId();
            if (pendingLoader != null) {
                showCacheAd(configBean, pendingLoader);
                AdLog.warn(tag, positionId + " " + vAdPosId + TextDecoder.decode(""));
            }
            return;
        }

        // 检查是否为本地缓存模式
        if (isCacheMode() && configBean != null) {
            this.vAdPosId = configBean.getVAdPosId();
            String posId = getResolvedPosId();
            AdLoader loader = AdCacheManager.localCache().peekLoader(posId);
            if (loader != null && !isLoaderLowEcpm(configBean, loader)) {
                AdLog.info(tag, positionId + " " + vAdPosId + TextDecoder.decode(""));
                reporter.onCacheHit(configBean);
                if (this.adListener != null) {
                    this.adListener.onAdLoaded();
                }
                return;
            }
        }

        AdLog.warn(tag, TextDecoder.decode("") + positionId + TextDecoder.decode(""));
        // The request time is stored before enqueueing, so both LoaderCallback outcomes can
        // compute how long the config fetch took.
        getPositionState(requestId).setRequestTime(SystemClock.uptimeMillis());

        // 没有可用广告, 创建加载任务
        BidTask task = BidTask.builder()
                .rawPositionId(rawPositionId)
                .positionId(positionId)
                .requestId(requestId)
                .ecpmLimit(getEcpmLimit())
                .requestType(getAdTypeCode())
                .strategyType(bidAlgorithmId)
                .callback(new LoaderCallback(this, requestId))
                .build();
        BidTaskQueue.getInstance(context).enqueue(task);
    }

    /**
     * Thin handle that bidding code can hold to forward bid lifecycle events to the owner's
     * monitor and to read its destroyed flag.
     */
    public static final class ConfigHolder {
        private final AdRequestManager owner;

        public ConfigHolder(AdRequestManager manager) {
            owner = manager;
        }

        public void applyConfig(BidInfo.Result config) {
            owner.reporter.onBidResult(config);
        }

        public boolean isDestroyed() {
            return owner.destroyed;
        }

        public void onBidStart() {
            owner.reporter.onBidStart();
        }

        /**
         * Writes the single price as both floor and bid price, and posId as both placement and
         * source. Nothing is written until onConfigLoaded has stored StatData for that request id.
         */
        public void fillBidResult(double price, String posId, String requestId) {
            StatData reportData = owner.getPositionState(requestId).getStatData();
            if (reportData != null) {
                reportData.setBidFloor(price);
                reportData.setBidPrice(price);
                reportData.setBidPlacement(posId);
                reportData.setBidSource(posId);
            }
        }

        public void onBidEnd() {
            owner.reporter.onBidEnd();
        }
    }

    private void postBidResult() {
        MainThread.run(() -> handleBidResult());
    }

    private void postHighEcpmResult() {
        MainThread.run(() -> handleHighEcpmResult());
    }

    /**
     * 处理竞价聚合结果
     */
    private void handleBidResult() {
        // Runs on the main thread after the background hop from startLoad.
        AdLog.info(tag, TextDecoder.decode(""));
        if (bidResult == null || bidResult.getConfig() == null) {
            if (this.adListener != null) {
                this.adListener.onAdFailed(TextDecoder.decode(""));
            }
            return;
        }

        // A local id is created for this replay and shadows the field, so getRequestId keeps the
        // value from an earlier startLoad.
        String requestId = StatReporter.newRequestId();
        getPositionState(requestId).setRequestTime(SystemClock.uptimeMillis());

        // The stored config goes through the same LoaderCallback paths as a fetched config, so
        // chain building and reporting are shared with the task flow.
        if (bidResult.getConfig().isSuccess()) {
            new LoaderCallback(this, requestId).onConfigLoaded(bidResult.getConfig());
        } else {
            new LoaderCallback(this, requestId).onConfigFailed(-1, bidResult.getConfig().errorMsg);
        }
    }

    /**
     * 处理高价聚合结果
     */
    private void handleHighEcpmResult() {
        if (highEcpmItem == null) {
            if (this.adListener != null) {
                this.adListener.onAdFailed(TextDecoder.decode(""));
            }
            return;
        }

        String requestId = StatReporter.newRequestId();
        // Uses the caller's start time instead of now, so durations in LoaderCallback are measured
        // from when the high-ECPM load actually began.
        getPositionState(requestId).setRequestTime(highEcpmStartTime);

        if (highEcpmItem.isSuccess()) {
            new LoaderCallback(this, requestId).onConfigLoaded(highEcpmItem);
        } else {
            new LoaderCallback(this, requestId).onConfigFailed(-1, highEcpmItem.errorMsg);
        }
    }

    /**
     * 获取状态
     */
    public PositionState getPositionState(String requestId) {
        // On the first access for an id, a PositionState is created and tagged with the position's
        // UUID from PositionMapping. Callers can therefore rely on a non-null result.
        PositionState state;
        if (this.positionStates.containsKey(requestId)) {
            state = this.positionStates.get(requestId);
        } else {
            state = new PositionState();
            state.setUuid(PositionMapping.getInstance().getUuid(this.positionId));
            positionStates.put(requestId, state);
        }
        return state;
    }

    AdMonitor getMonitor() {
        return reporter;
    }

    public long getCacheAge(String posId) {
        return reporter.getCacheAge(posId);
    }

    /**
     * 获取日志
     */
    public String getLogText() {
        // The builder is created lazily. It stays empty unless appendLog runs in debug mode.
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        return logBuilder.toString();
    }

    /**
     * 获取当前标记位的二进制字符串
     */
    public String getStateFlagsBinary() {
        // For example, loadLocalOnly sets 2 | 128 = 130, which renders as "10000010".
        return Integer.toBinaryString(stateFlags);
    }

    /**
     * 获取 CPC 广告位ID
     */
    public String getVAdPosId() {
        return vAdPosId;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getPositionTypeKey() {
        // Returns the position type as a decimal string, for example 3 becomes "3". This is the
        // key findBestLoader and pickBestCachedLoader use for the high-ECPM cache.
        return String.valueOf(positionType);
    }

    public String getPositionTypeLabel() {
        // Same decimal string as getPositionTypeKey. It keys the preload cache lookups.
        return String.valueOf(positionType);
    }

    public String getPositionTypeText() {
        // Same decimal string again. pickBestCachedLoader uses it for the bid-result cache.
        return String.valueOf(positionType);
    }

    public String getRequestId() {
        return requestId;
    }

    public AdLoader getSelectedLoader() {
        return selectedLoader;
    }

    /**
     * 获取策略链当前加载使用的加载器信息
     */
    public AdSourceInfo getLoaderInfo() {
        // Goes through getCurrentLoader, so after a show this may describe a loader picked by
        // selectBestLoader rather than the chain's own.
        AdLoader loader = getCurrentLoader();
        return loader != null ? loader.getSourceInfo() : null;
    }

    /**
     * 获取策略链当前的广告信息
     */
    public AdInfo getAdInfo() {
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            return loader.getAdInfo();
        }
        return null;
    }

    public String getPositionStateKey(String reqId) {
        // The chain type is set by reportStatus after each chain is built. Before that it holds
        // whatever a fresh PositionState starts with.
        return getPositionState(reqId).getChainType();
    }

    public String getTag() {
        return tag;
    }

    /** The style of the ads asked for: the position's type. */
    public int getAdStyle() {
        return positionType;
    }

    /** The scene the host asks in, or null. */
    public String getAdScene() {
        AdRequestConfig config = this.requestConfig;
        return config != null ? config.getScene() : null;
    }

    /**
     * 获取位置ID
     */
    public String getPositionId() {
        return positionId;
    }

    /**
     * 增加请求次数
     */
    public void incrementRequestCount(String reqId) {
        PositionState state = getPositionState(reqId);
        // A read-modify-write on the state with no lock. A missing state is created first.
        state.setRequestCount(state.getRequestCount() + 1);
    }

    /**
     * 获取请求类型码
     */
    public int getAdTypeCode() {
        // The first matching flag decides the code. A preload load returns 2, loadAdditional (256
        // | 32) returns 4, and a plain loadAd or loadDirect matches none and returns -1.
        if (isPreload()) {
            return 2;
        }
        if (isPreloadMode()) {
            return 3;
        }
        if (isAdditionalMode()) {
            return 4;
        }
        if (isRefreshMode()) {
            return 5;
        }
        if (isBidResult()) {
            return 6;
        }
        if (isRetryLowMode()) {
            return 7;
        }
        return -1;
    }

    public int getFailCount(String reqId) {
        // The fail count is the state's attempt counter, the same one reportLoadResult sends as
        // attemptCount.
        return getPositionState(reqId).getAttemptCount();
    }

    public void incrementFailCount(String reqId) {
        PositionState state = getPositionState(reqId);
        state.setAttemptCount(state.getAttemptCount() + 1);
    }

    /**
     * 获取 ECPM 限制
     */
    public Double getEcpmLimit() {
        // Null unless loadWithConfig has supplied a PreloadConfig at some point.
        PreloadConfig ecpmConfig = this.ecpmConfig;
        if (ecpmConfig == null) {
            return null;
        }
        return ecpmConfig.getEcpmLimit();
    }

    public Double getBidLimitEcpm() {
        // Null unless a high-ECPM load has supplied an item.
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem = this.highEcpmItem;
        if (highEcpmItem == null) {
            return null;
        }
        return highEcpmItem.bidLimitEcpm;
    }

    public boolean isPositionShown(String reqId) {
        return getPositionState(reqId).isShown();
    }

    public boolean isPositionReady(String reqId) {
        return getPositionState(reqId).isDone();
    }

    public void setPositionValue(String reqId, int value) {
        getPositionState(reqId).setValue(value);
    }

    public String getResolvedPosId() {
        // The CPC id takes precedence when it is non-empty. With vAdPosId null or "", the plain
        // position id is used.
        if (TextUtils.isEmpty(vAdPosId)) {
            return positionId;
        }
        return vAdPosId;
    }

    /**
     * 获取 广告加载器策略链
     */
    public AdStrategy getStrategyChain() {
        return strategyChain;
    }

    public StatConfig getReportConfig() {
        return reporter.getStatConfig();
    }

    /**
     * 存取缓存
     */
    public AdLoader getCachedLoader(String posId, String reqId, int taskType) {
        // Goes through the lazily chosen store, so the mode and selectedKey at the first cache
        // access decide which cache answers.
        return getCacheStore().getLoader(posId, reqId, taskType);
    }

    public void putCachedLoader(String posId, AdLoader loader) {
        getCacheStore().putLoader(posId, loader);
    }

    /**
     * 获取缓存Key
     */
    public String getCacheKey() {
        return selectedKey;
    }

    /**
     * 竞价加载器的价格是否低于广告位的竞价底价
     */
    public boolean isLoaderLowEcpm(PositionConfigBean configBean, AdLoader loader) {
        // A null or non-bidding loader is never treated as low.
        if (loader == null || !loader.isBidding()) {
            return false;
        }
        // Falls back to the cached config for positionId when the caller has none.
        if (configBean == null) {
            configBean = PositionConfigCenter.getPositionConfig(positionId);
        }
        // Without any config the floor stays -1, so a bidding loader priced 0 or more passes.
        double limitEcpm = -1;
        if (configBean != null) {
            limitEcpm = configBean.getBidEcpmLimit();
        }
        AdLog.debug(TextDecoder.decode(""), TextDecoder.decode("") + positionId + TextDecoder.decode("") + loader.getSource() + TextDecoder.decode("") + loader.getEcpm() + TextDecoder.decode("") + limitEcpm);
        // Strictly below the floor counts as low: 9.99 against 10.0 is low, while 10.0 against
        // 10.0 passes.
        return loader.getEcpm() < limitEcpm;
    }

    /**
     * 从各级缓存中选出可用的加载器
     */
    private AdLoader findBestLoader(PositionConfigBean configBean) {
        // Three keys are in play: the resolved id for local and preload-presence lookups, and the
        // type string for the high-ECPM and preload caches.
        String posId = getResolvedPosId();
        String stateKey = getPositionTypeKey();
        String typeKey = getPositionTypeLabel();

        boolean skipHighEcpm = getRequestConfig() != null && getRequestConfig().isSkipHighEcpm();

        // 高价缓存
        AdLoader highEcpmLoader;
        // The high-ECPM cache is consulted only when the request config does not skip it and
        // HighEcpmPolicy enables it for this position. The false argument is the consume flag that
        // pickBestCachedLoader passes through.
        if (!skipHighEcpm && HighEcpmPolicy.getInstance().isEnabled(positionId, configBean)) {
            AdLog.debug(tag, TextDecoder.decode(""));
            highEcpmLoader = AdCacheManager.highEcpmCache().fetchLoader(stateKey, false);
            if (highEcpmLoader != null) {
                AdLog.debug(tag, TextDecoder.decode("") + highEcpmLoader.getSource());
                AdLog.debug(tag, TextDecoder.decode("") + highEcpmLoader.getEcpm());
            } else {
                AdLog.debug(tag, TextDecoder.decode(""));
                // An empty high-ECPM lookup is recorded on the policy for this type key.
                HighEcpmPolicy.getInstance().markEmpty(stateKey);
            }
        } else {
            if (skipHighEcpm) {
                AdLog.debug(tag, TextDecoder.decode(""));
            } else {
                AdLog.debug(tag, TextDecoder.decode(""));
            }
            highEcpmLoader = null;
        }

        // 预加载缓存, 以 typeKey 作为缓存标识
        AdLoader preloadLoader = AdCacheManager.preloadCache().findLoader(typeKey, getPositionId(), getVAdPosId(), false);
        // Presence is checked separately, by the resolved id and type key, from the loader lookup
        // above.
        boolean hasPreload = AdCacheManager.preloadCache().hasLoader(posId, typeKey);
        if (preloadLoader != null) {
            AdLog.debug(tag, TextDecoder.decode("") + preloadLoader.getSource());
            AdLog.debug(tag, TextDecoder.decode("") + preloadLoader.getEcpm());
        } else {
            AdLog.debug(tag, TextDecoder.decode(""));
        }

        // 本地缓存
        AdLoader localLoader;
        // The local cache is checked only when the config enables caching.
        if (configBean.isEnableCache()) {
            AdLog.debug(tag, TextDecoder.decode(""));
            localLoader = AdCacheManager.localCache().peekLoader(posId);
            if (localLoader != null) {
                AdLog.debug(tag, TextDecoder.decode("") + localLoader.getSource());
                AdLog.debug(tag, TextDecoder.decode("") + localLoader.getEcpm());
            } else {
                AdLog.debug(tag, TextDecoder.decode(""));
            }
        } else {
            AdLog.debug(tag, TextDecoder.decode(""));
            localLoader = null;
        }

        // 从中挑选出ECPM最高的一个
        AdLoader bestLoader = pickHigherEcpm(localLoader, pickHigherEcpm(highEcpmLoader, preloadLoader));
        // When neither a high-ECPM nor a local loader exists and no preload is present under the
        // resolved id, the result is null, even if the preload lookup returned a loader.
        if (highEcpmLoader == null && localLoader == null && !hasPreload) {
            AdLog.info(tag, TextDecoder.decode(""));
            bestLoader = null;
        }
        if (bestLoader != null) {
            // When the high-ECPM loader loses, its statistics record both its own price and the
            // winner's price.
            if (highEcpmLoader != null && bestLoader != highEcpmLoader) {
                // 记录高价缓存自身的价格与胜出者的价格
                highEcpmLoader.getStatData().setOwnEcpm(highEcpmLoader.getEcpm());
                double winnerEcpm = bestLoader.getEcpm();
                highEcpmLoader.getStatData().setWinnerEcpm(winnerEcpm);
            }
            AdLog.debug(tag, TextDecoder.decode("") + bestLoader.getSource());
            // Tells the loader it was chosen before the caller wraps it into a chain.
            bestLoader.onPicked();
            if (bestLoader.isHighEcpmCache()) {
                selectedKey = stateKey;
            }
            if (bestLoader.isPreloadCache()) {
                selectedKey = typeKey;
            }
            selectedKey = posId;
            return bestLoader;
        }
        return null;
    }

    /**
     * 比较两个加载器的ECPM，返回ECPM较高的加载器
     */
    private AdLoader pickHigherEcpm(AdLoader loaderA, AdLoader loaderB) {
        // A null side loses; with equal ECPM the first argument wins.
        if (loaderB == null) {
            return loaderA;
        }
        if (loaderA == null || loaderA.getEcpm() < loaderB.getEcpm()) {
            return loaderB;
        }
        return loaderA;
    }

    /**
     * 以缓存中选出的加载器执行竞价请求
     */
    private void showBidAd(PositionConfigBean configBean, AdLoader targetAdLoader, String requestId) {
        // Builds the parameters for a one-loader chain around the reused loader. The cache flag is
        // 0 only when the loader's cache type is 0, and 1 otherwise.
        ChainParams connector = new ChainParams();
        connector.setManager(this);
        connector.setPositionId(positionId);
        connector.setListener(adListener);
        connector.setContext(context);
        connector.setRequestConfig(requestConfig);
        connector.setStgId(configBean.getStgId());
        connector.setAdPositionType(configBean.getAdPositionType());
        connector.setRequestId(requestId);
        connector.setCacheFlag(targetAdLoader.getCacheType() == 0 ? 0 : 1);
        // The manager that originally produced the loader is marked loaded. Its mode decides which
        // statistics are added to the loader before reuse.
        AdRequestManager requestManager = targetAdLoader.getRequestManager();
        if (requestManager != null) {
            requestManager.loaded = true;
            if (requestManager.isPreloadMode() || requestManager.isHighEcpmMode()) {
                // Loaders from a high-ECPM load take the current position's module, name and type,
                // so reports describe the position they are shown on.
                if (requestManager.isHighEcpmMode()) {
                    targetAdLoader.getStatData().setModuleId(configBean.getModuleId());
                    targetAdLoader.getStatData().setModuleName(configBean.getModuleName());
                    targetAdLoader.getStatData().setAdPosName(configBean.getAdPosName());
                    targetAdLoader.getStatData().setAdPositionType(configBean.getAdPositionType());
                    targetAdLoader.getStatData().setAdPositionTypeName(configBean.getAdPositionTypeName());
                }
            } else {
                // Loaders from neither a preload nor a high-ECPM load get a load mode that depends
                // on whether the config is a local-cache config.
                if (configBean.isLocalCacheConfig()) {
                    targetAdLoader.getStatData().setLoadMode(TextDecoder.decode(""));
                } else {
                    targetAdLoader.getStatData().setLoadMode(TextDecoder.decode(""));
                }
            }
        }
        // The reused loader becomes this manager's strategy chain, so getCurrentLoader and the
        // show methods now work on it.
        strategyChain = CachedChainFactory.create(connector, targetAdLoader);
        loaded = true;
        appendLog(TextDecoder.decode("") + targetAdLoader.getSourceInfo().getPlacementId());
        appendLog(TextDecoder.decode("") + targetAdLoader.getCacheType());
        appendLog(TextDecoder.decode("") + targetAdLoader.getWeight());
        appendLog(TextDecoder.decode(""));
        appendLog(TextDecoder.decode("") + targetAdLoader.getSource());
        reporter.onCacheHit(configBean);
        // Loading starts after the monitor has recorded the cache hit.
        strategyChain.load();
    }

    /**
     * 以待展示的加载器执行
     */
    private void showCacheAd(PositionConfigBean configBean, AdLoader targetAdLoader) {
        // Unlike showBidAd, the chain uses the loader's own request id, does not set the loaded
        // flags, and records a load start instead of a cache hit.
        ChainParams connector = new ChainParams();
        connector.setManager(this);
        connector.setPositionId(positionId);
        connector.setListener(adListener);
        connector.setContext(context);
        connector.setRequestConfig(requestConfig);
        connector.setStgId(configBean.getStgId());
        connector.setAdPositionType(configBean.getAdPositionType());
        connector.setCacheFlag(targetAdLoader.getCacheType() == 0 ? 0 : 1);
        connector.setRequestId(targetAdLoader.getRequestId());
        strategyChain = CachedChainFactory.create(connector, targetAdLoader);
        appendLog(TextDecoder.decode("") + targetAdLoader.getSourceInfo().getPlacementId());
        appendLog(TextDecoder.decode("") + targetAdLoader.getCacheType());
        appendLog(TextDecoder.decode("") + targetAdLoader.getWeight());
        appendLog(TextDecoder.decode(""));
        appendLog(TextDecoder.decode("") + targetAdLoader.getSource());
        reporter.onLoadStart(configBean);
        strategyChain.load();
    }

    /**
     * hasFlag requires every bit of its argument. Each flag here is a single bit, so these
     * predicates test one bit each and can be true together.
     */
    public boolean isBidMode() {
        return hasFlag(FLAG_BID);
    }

    public boolean isPreloadMode() {
        return hasFlag(FLAG_PRELOAD);
    }

    public boolean isHighEcpmMode() {
        return hasFlag(FLAG_HIGH_ECPM);
    }

    public boolean isCacheMode() {
        return hasFlag(FLAG_CACHE);
    }

    public boolean isPreload() {
        return hasFlag(FLAG_PRELOAD);
    }

    public boolean isBidResult() {
        return hasFlag(FLAG_BID_RESULT);
    }

    public boolean isPendingMode() {
        return hasFlag(FLAG_PENDING);
    }

    public boolean isLocalOnlyMode() {
        return hasFlag(FLAG_LOCAL_ONLY);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isDirectMode() {
        return hasFlag(FLAG_DIRECT);
    }

    public boolean isAdditionalMode() {
        return hasFlag(FLAG_ADDITIONAL);
    }

    public boolean isRefreshMode() {
        return hasFlag(FLAG_REFRESH);
    }

    public boolean isRetryLowMode() {
        return hasFlag(FLAG_RETRY_LOW);
    }

    public boolean isSecondaryMode() {
        return hasFlag(FLAG_SECONDARY);
    }

    public boolean isLoaderInChain(AdLoader prefetchLoader) {
        // Copied to a local, so a concurrent chain replacement cannot cause a null dereference
        // between the check and the call.
        AdStrategy strategyChain = this.strategyChain;
        if (strategyChain != null) {
            return strategyChain.contains(prefetchLoader);
        }
        return false;
    }

    /**
     * 展示广告
     */
    public void showAd(Activity activity) {
        // A target position of -1 is passed when the caller names none.
        showAdWithConfig(activity, -1, null);
    }

    /**
     * 指定 Position 展示广告
     */
    public void showAdAt(Activity activity, int targetPosition) {
        showAdWithConfig(activity, targetPosition, null);
    }

    public void showAdWithRequest(Activity activity, AdRequestConfig requestConfig) {
        showAdWithConfig(activity, -1, requestConfig);
    }

    /**
     * The new config replaces the old one immediately, but the show itself is posted to the main
     * thread.
     */
    public void showAdWithConfig(Activity activity, int targetPosition, AdRequestConfig requestConfig) {
        if (requestConfig != null) {
            this.requestConfig = requestConfig;
        }
        MainThread.run(() -> showAdInternal(activity, targetPosition));
    }

    /**
     * 内部展示广告方法
     */
    private void showAdInternal(Activity activity, int targetPosition) {
        // Nothing happens without a chain, and the caller gets no callback in that case.
        if (!isReleased()) {
            AdStrategy strategyChain = this.strategyChain;
            if (strategyChain != null) {
                reporter.onShowStart(this, positionId, strategyChain.getRequestId());
                StatReporter.markShow(positionId, this.strategyChain.getRequestId());
                this.strategyChain.show(activity, targetPosition);
            }
        }
    }

    /**
     * 在指定位置展示广告, 配置未就绪时等待配置回调
     */
    public void showAdOrLoad(Activity activity, int targetPosition) {
        // Returns at once after release or when no load method has run.
        if (isReleased() || stateFlags == 0) {
            return;
        }

        PositionConfigBean configBean = PositionConfigCenter.getPositionConfig(positionId);
        // Without a config, the show waits. The stored callback is run by LoaderCallback when a
        // config fetch finishes, and it then shows or reports failure.
        if (configBean == null) {
            this.loadCallback = new AdLoadCallback() {
                @Override
                public void onConfigFailed(int errorCode, String errorMsg) {
                    if (adListener != null) {
                        AdError error = new AdError();
                        error.setCode(errorCode);
                        error.setMessage(errorMsg);
                        adListener.onAdShowFailed(error);
                    }
                }

                @Override
                public void onConfigLoaded(PositionConfigBean loadedBean) {
                    showFromBean(activity, targetPosition, loadedBean);
                }
            };
            // If the load has already ended, no config result is coming, so the waiting show fails
            // now with code 701.
            if (!destroyed) {
                AdLog.info(tag, TextDecoder.decode("") + positionId);
            } else {
                AdLog.info(tag, TextDecoder.decode("") + positionId);
                this.loadCallback.onConfigFailed(701, TextDecoder.decode(""));
            }
        } else {
            AdLog.info(tag, TextDecoder.decode("") + positionId);
            showFromBean(activity, targetPosition, configBean);
        }
    }

    /**
     * 处理过期加载器
     */
    public void handleExpiredLoader() {
        onLoaderExpired(getCurrentLoader());
    }

    /**
     * 加载器过期回调
     */
    private void onLoaderExpired(AdLoader expiredLoader) {
        reporter.onExpired(this);
        // An expiry is reported as a show error with code 500 only while a load is in flight. The
        // monitor hears about the expiry in every case.
        if (loading.get()) {
            postErrorAsync(new AdError(500, TextDecoder.decode("")));
        }
    }

    /**
     * 在主线程释放资源
     */
    public void release() {
        // Release always runs on the main thread, so it does not interleave with the show and
        // callback work posted there.
        MainThread.post(() -> releaseResources(), false);
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        AdLog.info(tag, this + TextDecoder.decode(""));
        // Set first, so callbacks that arrive during or after release see it.
        released.set(true);
        if (adListener != null) {
            // Detaches the host listener from the wrapper, so later events do not reach it.
            adListener.setDelegate(null);
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            // A loader is destroyed only if this manager is still registered and the loader has
            // already been shown. An unshown loader is left alone, so the wrapped onAdLoaded can
            // put it back into a cache.
            if (!AdRequestRegistry.getInstance().isRegistered(this)) {
                AdLog.info(tag, this + TextDecoder.decode(""));
            } else if (loader.hasShown()) {
                AdLog.info(tag, this + TextDecoder.decode("") + loader);
                releaseLoader(loader);
            }
        }
        context = null;
        requestConfig = null;
    }

    /**
     * 标记为已销毁
     */
    private void markDestroyed() {
        // Removing every message also cancels the finishLoading timeout posted by onConfigLoaded.
        mainHandler.removeCallbacksAndMessages(null);
        loading.compareAndSet(true, false);
        destroyed = true;
    }

    /**
     * 完成加载
     */
    private void finishLoading() {
        // Runs when the timeout expires. The registry entry is removed only if no result has
        // arrived, because a result sets destroyed first.
        this.loading.compareAndSet(true, false);
        if (!destroyed) {
            AdRequestRegistry.getInstance().unregister(this);
        }
    }

    private void reportError(AdError error) {
        reporter.onShowFailed(this, getCurrentLoader(), error);
    }

    /**
     * 发送错误回调
     */
    private void postErrorAsync(AdError error) {
        // Runs the monitor report on the main thread, reading the current loader there.
        MainThread.run(() -> reportError(error));
    }

    /**
     * 根据广告位配置创建策略链
     */
    private void buildChain(String requestId, PositionConfigBean configBean) {
        // A config with neither ad config nor bid strategy leaves any existing chain in place.
        // onConfigLoaded then fails only if no chain exists at all.
        if (configBean.getAdConfig() == null && !configBean.isBidStrategy()) {
            return;
        }
        // In debug builds, replacing a chain whose loader was never shown or closed triggers error
        // logs and a toast. In every build the old chain is destroyed before the new one is built.
        if (strategyChain != null) {
            if (SdkEnv.isDebugMode()) {
                AdLoader oldLoader = getCurrentLoader();
                if (oldLoader != null && !oldLoader.hasShown() && !adClosed) {
                    AdLog.error(tag, TextDecoder.decode(""));
                    AdLog.error(tag, TextDecoder.decode(""));
                    ToastUtils.showShort(TextDecoder.decode(""));
                }
            }
            adClosed = false;
            strategyChain.destroy();
        }
        // The time from startLoad to chain build, passed to ChainBuilder as elapsed.
        long duration = SystemClock.uptimeMillis() - requestStartTime;
        // Any mode other than a plain bid, pending or cache load produces a secondary chain.
        boolean isSecondary = isSecondaryMode()
                || isPreloadMode()
                || isDirectMode()
                || isHighEcpmMode()
                || isBidResult();
        ChainBuilder.Params builder = new ChainBuilder.Params();
        builder.requestId = requestId;
        builder.rawPositionId = rawPositionId;
        builder.secondary = isSecondary;
        builder.context = context;
        builder.manager = this;
        builder.config = configBean;
        builder.adRequest = adRequest;
        builder.elapsed = duration;
        strategyChain = ChainBuilder.build(builder);
    }

    /**
     * 从位置配置中展示广告数据
     */
    private void showFromBean(Activity activity, int targetPosition, PositionConfigBean configBean) {
        AdLog.debug(TextDecoder.decode(""), TextDecoder.decode("")
                + positionId
                + TextDecoder.decode("")
                + (strategyChain != null)
                + TextDecoder.decode("")
                + destroyed
                + TextDecoder.decode("")
                + this);
        // Also guards the deferred call from showAdOrLoad, where the manager may have been
        // released while the config was loading.
        if (isReleased() || stateFlags == 0 || configBean == null) {
            return;
        }
        AdLoader currentLoader = getCurrentLoader();
        // Once the load has ended with a chain loader available, the show goes through the chain
        // via showAdAt, which posts showAdInternal to the main thread.
        if (destroyed && currentLoader != null) {
            this.selectedLoaderShown = true;
            this.selectedLoader = currentLoader;
            showAdAt(activity, targetPosition);
            return;
        }
        this.vAdPosId = configBean.getVAdPosId();
        this.positionType = configBean.getAdPositionType();
        this.positionTypeName = configBean.getAdPositionTypeName();
        // Chooses between the finder's first loader and this request's cached loaders, preferring
        // the cache on equal price.
        AdLoader prefetchLoader = selectBestLoader();
        AdLog.debug(TextDecoder.decode(""), TextDecoder.decode("")
                + prefetchLoader);
        if (prefetchLoader != null && !prefetchLoader.hasShown() && !isLoaderLowEcpm(configBean, prefetchLoader)) {
            AdLog.debug(TextDecoder.decode(""),
                    TextDecoder.decode("")
                            + prefetchLoader.getAdTypeName()
                            + TextDecoder.decode("")
                            + prefetchLoader.getSource()
                            + TextDecoder.decode("")
                            + prefetchLoader.getLoadState()
                            + TextDecoder.decode("")
                            + prefetchLoader.needsRebind()
                            + TextDecoder.decode("")
                            + prefetchLoader.getEcpm()
                            + TextDecoder.decode("")
                            + prefetchLoader.isBidding()
                            + TextDecoder.decode("")
                            + prefetchLoader.getRequestId()
                            + TextDecoder.decode("")
                            + requestId);
            // A loader that needs rebinding is rebuilt for this activity and request. If the
            // rebuild returns null, the method falls through to the no-fill report.
            if (prefetchLoader.needsRebind()) {
                prefetchLoader = prefetchLoader.rebind(activity, this, requestConfig, requestId, adListener);
                if (prefetchLoader != null && strategyChain != null) {
                    prefetchLoader.setStrategy(strategyChain);
                }
            }
            if (prefetchLoader != null) {
                reporter.onShowStart(this, positionId, requestId);
                this.selectedLoaderShown = true;
                this.selectedLoader = prefetchLoader;

                // Shows are marked under the chain's request id when a chain exists, otherwise
                // under the last startLoad id.
                String logRequestId;
                if (strategyChain != null) {
                    logRequestId = strategyChain.getRequestId();
                } else {
                    logRequestId = getRequestId();
                }
                StatReporter.markShow(positionId, logRequestId);

                prefetchLoader.show(activity, targetPosition, true);
                PositionState state = getPositionState(logRequestId);
                // If reportLoadResult has already run for this request, the chain is handed to the
                // selected loader now. Otherwise reportLoadResult does it when it runs.
                if (state != null && state.isDone()) {
                    showSelectedLoader(configBean);
                }
                return;
            }
        }
        // 上报无填充
        reportNoFill(configBean, targetPosition);
        if (adListener != null) {
            AdError error = new AdError();
            error.setCode(701);
            error.setMessage(TextDecoder.decode(""));
            adListener.onAdShowFailed(error);
        }
    }

    /**
     * 把当前策略链交给已选中的加载器
     */
    private void showSelectedLoader(PositionConfigBean configBean) {
        // Both a selected loader and a chain are needed. The loader also takes its originating
        // manager's cache key, so it can later be stored under that key.
        AdLoader loader = selectedLoader;
        if (loader != null) {
            AdStrategy strategyChain = this.strategyChain;
            if (strategyChain != null) {
                loader.setStrategy(strategyChain);
                if (selectedLoader.getRequestManager() != null) {
                    AdLoader current = selectedLoader;
                    current.setCacheKey(current.getRequestManager().getCacheKey());
                    return;
                }
                AdLog.debug(TextDecoder.decode(""), TextDecoder.decode(""));
                return;
            }
        }
        AdLog.debug(TextDecoder.decode(""), TextDecoder.decode("") + selectedLoader
                + TextDecoder.decode("") + this.strategyChain);
    }

    /**
     * 上报无填充
     */
    private void reportNoFill(PositionConfigBean configBean, int targetPosition) {
        // Scene fields are filled only when a request config is present. Config fields come from
        // the given bean, or from the cached config when the bean is null.
        StatData reportData = new StatData();
        AdRequestConfig requestConfig = this.requestConfig;
        if (requestConfig != null) {
            reportData.setSceneName(requestConfig.getScene());
            reportData.setPositionId(positionId);
            reportData.setShowScene(this.requestConfig.getScene());
            reportData.setExtraParams(this.requestConfig.getExtra());
        }
        PositionConfigBean sourceConfigBean = configBean;
        if (sourceConfigBean == null) {
            sourceConfigBean = PositionConfigCenter.getPositionConfig(positionId);
        }
        if (sourceConfigBean != null) {
            reportData.setCpAdPosId(sourceConfigBean.getCpAdPosId());
            reportData.setVAdPosId(sourceConfigBean.getVAdPosId());
            reportData.setVAdPosName(sourceConfigBean.getVadPosName());
            reportData.setAdPosName(sourceConfigBean.getAdPosName());
            reportData.setAdPositionType(sourceConfigBean.getAdPositionType());
            reportData.setAdPositionTypeName(sourceConfigBean.getAdPositionTypeName());
            reportData.setShowResult(TextDecoder.decode(""));
            reportData.setShowPosition(String.valueOf(targetPosition));
            reportData.setLoadMode(TextDecoder.decode(""));
            reportData.setStgId(sourceConfigBean.getStgId());
            reportData.setStgName(sourceConfigBean.getStgName());
            reportData.setCrowdId(sourceConfigBean.getCrowdId());
            reportData.setModuleId(sourceConfigBean.getModuleId());
            reportData.setModuleName(sourceConfigBean.getModuleName());
            reportData.setEcpmLimit(sourceConfigBean.getEcpmLimit());
            reportData.setRequestId(requestId);
        }
        StatReporter.reportShowFailed(reportData, getReportConfig(), 701, TextDecoder.decode(""));
    }

    /**
     * 释放加载器
     */
    private void releaseLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        // Recycled before it is destroyed.
        loader.recycle();
        loader.destroy();
    }

    /**
     * 关闭广告
     */
    public void closeAd() {
        // Going through the wrapper also sets adClosed before the delegates are told.
        AdListenerWrapper adListener = this.adListener;
        if (adListener != null) {
            adListener.onAdClosed();
        }
        AdLoader loader = getCurrentLoader();
        // Only a loader that has already been shown is destroyed on close.
        if (loader != null && loader.hasShown()) {
            releaseLoader(loader);
        }
    }

    /**
     * 加载完成回调
     */
    public static class LoaderCallback implements AdLoadCallback {
        //请求单元标识
        private final String requestId;
        /**
         * Callbacks run against this manager's live fields, so a manager reused for a newer load
         * can receive results from an older request id.
         */
        private final AdRequestManager owner;

        public LoaderCallback(AdRequestManager owner, String requestId) {
            this.requestId = requestId;
            this.owner = owner;
        }

        private void notifyFailed(String errorMsg) {
            owner.appendLog(errorMsg);
            if (owner.adListener != null) {
                owner.adListener.onAdFailed(errorMsg);
            }
        }

        private void notifyLoadFailed() {
            // In preload mode the load result is reported before the failure. It can rely on the
            // StatData that onConfigLoaded has already stored for this request.
            if (owner.isPreloadMode()) {
                AdLog.debug(owner.tag, TextDecoder.decode(""));
                owner.reportLoadResult(requestId);
            }
            if (owner.adListener != null) {
                owner.adListener.onAdFailed(TextDecoder.decode("") + owner.rawPositionId
                        + TextDecoder.decode("") + owner.positionId
                        + TextDecoder.decode(""));
            }
        }

        private void notifyBeanFailed(PositionConfigBean configBean) {
            owner.appendLog(configBean.getAdPosName());
            if (owner.adListener != null) {
                owner.adListener.onAdFailed(configBean.getAdPosName() + TextDecoder.decode(""));
            }
        }

        @Override
        public void onConfigFailed(int errorCode, String errorMsg) {
            // Results arriving after release are dropped without calling any listener.
            if (owner == null || owner.isReleased()) {
                return;
            }
            // A show waiting in showAdOrLoad learns of the failure first.
            if (owner.loadCallback != null) {
                owner.loadCallback.onConfigFailed(errorCode, errorMsg);
            }

            // Start time of the config fetch, as stored by startLoad or the replay handlers.
            long oldTime = owner.getPositionState(requestId).getRequestTime();
            if (errorCode == AdDispatcher.ERROR_NO_CONFIG) {
                AdLog.error(null, TextDecoder.decode(""));
                AdLog.error(null, TextDecoder.decode("") + owner.positionId + TextDecoder.decode("") + errorCode + " " + errorMsg + TextDecoder.decode(""));
                AdLog.error(null, TextDecoder.decode(""));
                AdLog.error(null, TextDecoder.decode(""));
                AdLog.error(null, TextDecoder.decode(""));
                AdLog.error(null, TextDecoder.decode(""));
            } else {
                AdLog.error(null, owner.positionId + TextDecoder.decode("") + errorCode + " " + errorMsg);
            }
            long delTime = SystemClock.uptimeMillis() - oldTime;
            AdLog.debug(null, TextDecoder.decode("") + owner.positionId + TextDecoder.decode("") + delTime);
            StatData reportData = new StatData();
            reportData.setManagerHash(owner.hashCode());
            reportData.setRequestId(requestId);
            reportData.setPositionId(owner.positionId);
            reportData.setStartTime(oldTime);
            // High-ECPM replays report the caller-supplied load time as the finish time instead of
            // now.
            if (owner.isHighEcpmMode()) {
                reportData.setFinishTime(owner.highEcpmLoadTime);
            } else {
                reportData.setFinishTime(SystemClock.uptimeMillis());
            }
            // The first matching mode decides the load mode, in the order preload, high-ECPM, bid
            // result, additional, refresh, retry-low, otherwise a default.
            if (owner.isPreloadMode()) {
                reportData.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isHighEcpmMode()) {
                reportData.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isBidResult()) {
                reportData.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isAdditionalMode()) {
                reportData.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isRefreshMode()) {
                reportData.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isRetryLowMode()) {
                reportData.setLoadMode(TextDecoder.decode(""));
            } else {
                reportData.setLoadMode(TextDecoder.decode(""));
            }
            reportData.setResultCode(errorCode);
            reportData.setResultMsg(errorMsg);
            reportData.setStateFlags(owner.getStateFlagsBinary());
            if (owner.requestConfig != null) {
                reportData.setExtraParams(owner.requestConfig.getExtra());
            }
            StatReporter.report(reportData);
            EventUploader.with(owner.context).upload(3, owner.positionId, "", "", errorMsg);
            // The listener hears the failure on the main thread, after all reporting is done.
            MainThread.run(() -> notifyFailed(errorMsg));
        }

        @Override
        public void onConfigLoaded(PositionConfigBean configBean) {
            if (owner == null || owner.isReleased()) {
                return;
            }
            if (owner.loadCallback != null) {
                owner.loadCallback.onConfigLoaded(configBean);
            }
            // Copies the config's identifiers onto the manager, so later key lookups and reports
            // use them.
            owner.vAdPosId = configBean.getVAdPosId();
            owner.positionType = configBean.getAdPositionType();
            owner.positionTypeName = configBean.getAdPositionTypeName();
            owner.reporter.onConfigLoaded(configBean, requestId);
            // Replay modes key caches by the position type string, which matches
            // getPositionTypeKey; all other modes use the resolved id.
            if (!owner.isHighEcpmMode() && !owner.isBidResult()) {
                owner.selectedKey = owner.getResolvedPosId();
            } else {
                owner.selectedKey = String.valueOf(configBean.getAdPositionType());
            }
            // 自动策略或竞价策略时清除映射缓存
            if (configBean.isAutoStrategy() || configBean.isBidStrategy()) {
                AdLog.debug(StatReporter.TAG, owner.getPositionId() + TextDecoder.decode(""));
                PositionMapping.getInstance().clearCache();
            }

            // Bid loads repeat the cache checks here because startLoad could not run them without
            // a cached config. As there, a pending CPC request makes this return silently.
            if (owner.isBidMode()) {
                if (!TextUtils.isEmpty(owner.vAdPosId)) {
                    // 避免 CPC 广告位并发请求
                    if (AdRequestRegistry.getInstance().hasPending(owner.vAdPosId, owner)) {
                        AdLog.warn(owner.tag, TextDecoder.decode("") + owner.positionId + TextDecoder.decode("") + owner.vAdPosId + TextDecoder.decode(""));
                        return;
                    }
                    AdLog.warn(owner.tag, TextDecoder.decode("") + owner.positionId + TextDecoder.decode("") + owner.vAdPosId + TextDecoder.decode(""));
                }
                AdLoader loader = owner.findBestLoader(configBean);
                if (loader != null) {
                    owner.showBidAd(configBean, loader, requestId);
                    return;
                }
            }

            if (owner.isPendingMode() && owner.pendingLoader != null) {
                owner.showCacheAd(configBean, owner.pendingLoader);
                AdLog.warn(owner.tag, owner.positionId + " " + owner.vAdPosId + TextDecoder.decode(""));
                return;
            }

            // Cache mode answers onAdLoaded when the local cache holds a loader under selectedKey.
            // Unlike startLoad, no price check is made here.
            if (owner.isCacheMode() && AdCacheManager.localCache().peekLoader(owner.selectedKey) != null) {
                AdLog.info(owner.tag, owner.positionId + " " + owner.vAdPosId + TextDecoder.decode(""));
                owner.reporter.onCacheHit(configBean);
                if (owner.adListener != null) {
                    owner.adListener.onAdLoaded();
                }
                return;
            }

            owner.reporter.onLoadStart(configBean);

            int adPositionType = configBean.getAdPositionType();
            // Weight for this position type from PositionMapping. It is reported in both records
            // below.
            int localCacheWeight = PositionMapping.getInstance().getWeightConfig(adPositionType).cacheWeight;

            PositionState state = owner.getPositionState(requestId);
            long oldTime = state.getRequestTime();
            // An empty config that still has a strategy id is reported as a finished config fetch
            // with result code 0, and then fails through the listener; no chain is built.
            if (configBean.isEmpty() && !TextUtils.isEmpty(configBean.getStgId())) {
                StatData reportData = StatData.fromConfig(configBean);
                reportData.setManagerHash(owner.hashCode());
                StatReporter.fillConfig(reportData, configBean);
                reportData.setRequestId(requestId);
                reportData.setPositionId(owner.positionId);
                reportData.setStartTime(SystemClock.uptimeMillis());
                if (owner.isPreloadMode()) {
                    reportData.setLoadMode(TextDecoder.decode(""));
                } else if (owner.isHighEcpmMode()) {
                    reportData.setLoadMode(TextDecoder.decode(""));
                } else if (owner.isBidResult()) {
                    reportData.setLoadMode(TextDecoder.decode(""));
                } else if (owner.isAdditionalMode()) {
                    reportData.setLoadMode(TextDecoder.decode(""));
                } else if (owner.isRefreshMode()) {
                    reportData.setLoadMode(TextDecoder.decode(""));
                } else if (owner.isRetryLowMode()) {
                    reportData.setLoadMode(TextDecoder.decode(""));
                } else {
                    if (configBean.isConfigFromCache()) {
                        reportData.setLoadMode(TextDecoder.decode(""));
                    } else {
                        reportData.setLoadMode(TextDecoder.decode(""));
                    }
                }
                reportData.setConfigFromCache(configBean.isConfigFromCache());
                if (owner.isHighEcpmMode()) {
                    reportData.setFinishTime(owner.highEcpmLoadTime);
                } else {
                    reportData.setFinishTime(SystemClock.uptimeMillis());
                }
                reportData.setResultCode(0);
                reportData.setLocalCacheWeight(localCacheWeight);
                reportData.setStateFlags(owner.getStateFlagsBinary());
                if (owner.requestConfig != null) {
                    reportData.setExtraParams(owner.requestConfig.getExtra());
                }
                StatReporter.report(reportData);

                AdLog.warn(owner.tag, owner.positionId + " " + owner.vAdPosId + TextDecoder.decode(""));
                MainThread.run(() -> notifyBeanFailed(configBean));
                return;
            }

            // The load start is stored on the state; reportLoadResult measures the load cost from
            // it.
            long requestTime = SystemClock.uptimeMillis();
            state.setLoadTime(requestTime);
            StatData reportData = StatData.fromConfig(configBean);
            reportData.setRequestId(requestId);
            reportData.setPositionId(owner.positionId);
            reportData.setFillAdTargetNum(configBean.getFillAdTargetNum());
            reportData.setStartTime(requestTime);
            if (owner.isPreloadMode()) {
                reportData.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isHighEcpmMode()) {
                reportData.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isBidResult()) {
                reportData.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isAdditionalMode()) {
                reportData.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isRefreshMode()) {
                reportData.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isRetryLowMode()) {
                reportData.setLoadMode(TextDecoder.decode(""));
            } else {
                if (configBean.isConfigFromCache()) {
                    reportData.setLoadMode(TextDecoder.decode(""));
                } else {
                    reportData.setLoadMode(TextDecoder.decode(""));
                }
            }

            long cacheWeight = localCacheWeight;
            reportData.setLocalCacheWeight(cacheWeight);
            reportData.setConfigFromCache(configBean.isConfigFromCache());
            reportData.setUseLocalStgReason(configBean.getUseLocalStgReason());
            reportData.setStateFlags(owner.getStateFlagsBinary());
            if (owner.requestConfig != null) {
                reportData.setExtraParams(owner.requestConfig.getExtra());
            }
            reportData.setPreloadEcpmLimit(owner.getEcpmLimit());
            StatReporter.fillConfig(reportData, configBean);
            // Stored on the state so that fillBidInfo, syncStatData, setStatReused and
            // reportLoadResult can amend or send it later.
            state.setStatData(reportData);

            // 上报配置获取流程的结束
            StatData reportDataRes = StatData.fromConfig(configBean);
            StatReporter.fillConfig(reportDataRes, configBean);
            reportDataRes.setRequestId(requestId);
            reportDataRes.setManagerHash(owner.hashCode());
            reportDataRes.setPositionId(owner.positionId);
            reportDataRes.setStartTime(oldTime);
            if (owner.isPreloadMode()) {
                reportDataRes.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isHighEcpmMode()) {
                reportDataRes.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isBidResult()) {
                reportDataRes.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isAdditionalMode()) {
                reportDataRes.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isRefreshMode()) {
                reportDataRes.setLoadMode(TextDecoder.decode(""));
            } else if (owner.isRetryLowMode()) {
                reportDataRes.setLoadMode(TextDecoder.decode(""));
            } else {
                if (configBean.isConfigFromCache()) {
                    reportDataRes.setLoadMode(TextDecoder.decode(""));
                } else {
                    reportDataRes.setLoadMode(TextDecoder.decode(""));
                }
            }
            reportDataRes.setConfigFromCache(configBean.isConfigFromCache());
            reportDataRes.setUseLocalStgReason(configBean.getUseLocalStgReason());
            if (owner.isHighEcpmMode()) {
                reportDataRes.setFinishTime(owner.highEcpmLoadTime);
            } else {
                reportDataRes.setFinishTime(SystemClock.uptimeMillis());
            }
            reportDataRes.setResultCode(0);
            reportDataRes.setLocalCacheWeight(cacheWeight);
            reportDataRes.setStateFlags(owner.getStateFlagsBinary());
            if (owner.requestConfig != null) {
                reportDataRes.setExtraParams(owner.requestConfig.getExtra());
            }
            StatReporter.report(reportDataRes);

            owner.appendLog(TextDecoder.decode("") + owner.rawPositionId);
            owner.appendLog(TextDecoder.decode("") + owner.positionId);
            owner.appendLog(TextDecoder.decode("") + configBean.getCpAdPosId());
            owner.appendLog(TextDecoder.decode("") + configBean.getVAdPosId());
            owner.appendLog(TextDecoder.decode("") + configBean.getAdPosName());
            owner.appendLog(TextDecoder.decode("") + configBean.getStgId());

            AdLog.info(owner.tag, TextDecoder.decode("") + owner.rawPositionId + TextDecoder.decode("") + owner.positionId + TextDecoder.decode(""));
            AdLog.info(owner.tag, TextDecoder.decode("") + owner.rawPositionId + TextDecoder.decode("") + owner.positionId + TextDecoder.decode("") + configBean.getVAdPosId());

            owner.buildChain(requestId, configBean);
            // A missing chain after buildChain ends the request with a failure on the main thread.
            if (owner.strategyChain == null) {
                AdLog.error(owner.tag, TextDecoder.decode("") + owner.rawPositionId + TextDecoder.decode("") + owner.positionId + TextDecoder.decode(""));
                MainThread.run(() -> notifyLoadFailed());
                return;
            }
            owner.reportStatus(requestId);

            AdLog.info(owner.tag, TextDecoder.decode("") + owner.positionId);
            // Cleared before the chain loads, so results produced during loading run markDestroyed
            // on a live request.
            owner.destroyed = false;
            // 通过策略链执行加载
            owner.strategyChain.load();
            int chainLength = owner.getChainLength();

            // Any earlier timeout is cancelled before a new one is armed.
            owner.mainHandler.removeCallbacksAndMessages(null);
            // 超时后结束加载中状态
            owner.mainHandler.postDelayed(owner::finishLoading, owner.strategyChain.getTimeout() * chainLength);
        }
    }

    /**
     * 选择最佳加载器
     */
    private AdLoader selectBestLoader() {
        // Only the first loader the finder returns is considered.
        AdLoader[] loaders = AdLoaderFinder.findLoaders(positionId, this, null, true, false);
        AdLoader prefetchLoader;
        if (loaders != null && loaders.length > 0) {
            prefetchLoader = loaders[0];
        } else {
            prefetchLoader = null;
        }
        if (prefetchLoader != null) {
            AdLog.debug(TextDecoder.decode(""),
                    TextDecoder.decode("") + prefetchLoader.getAdTypeName()
                            + TextDecoder.decode("") + prefetchLoader.getSource()
                            + TextDecoder.decode("") + prefetchLoader.getLoadState()
                            + TextDecoder.decode("") + prefetchLoader.needsRebind()
                            + TextDecoder.decode("") + prefetchLoader.getEcpm()
                            + TextDecoder.decode("") + prefetchLoader.isBidding()
                            + TextDecoder.decode("") + prefetchLoader.getRequestId()
                            + TextDecoder.decode("") + requestId);
        }
        String posId = getCacheKey();
        AdLoader cacheLoader;
        AdLoader firstCacheLoader;
        if (posId != null) {
            // Task types 0 and 1 are looked up separately in this request's store. Without a cache
            // key, both stay null.
            firstCacheLoader = getCachedLoader(posId, requestId, 0);
            if (firstCacheLoader != null) {
                AdLog.debug(TextDecoder.decode(""),
                        TextDecoder.decode("") + firstCacheLoader.getAdTypeName()
                                + TextDecoder.decode("") + firstCacheLoader.getSource()
                                + TextDecoder.decode("") + firstCacheLoader.getLoadState()
                                + TextDecoder.decode("") + firstCacheLoader.needsRebind()
                                + TextDecoder.decode("") + firstCacheLoader.getEcpm()
                                + TextDecoder.decode("") + firstCacheLoader.isBidding()
                                + TextDecoder.decode("") + firstCacheLoader.getRequestId()
                                + TextDecoder.decode("") + requestId);
            }
            cacheLoader = getCachedLoader(posId, requestId, 1);
            if (cacheLoader != null) {
                AdLog.debug(TextDecoder.decode(""),
                        TextDecoder.decode("") + cacheLoader.getAdTypeName()
                                + TextDecoder.decode("") + cacheLoader.getSource()
                                + TextDecoder.decode("") + cacheLoader.getLoadState()
                                + TextDecoder.decode("") + cacheLoader.needsRebind()
                                + TextDecoder.decode("") + cacheLoader.getEcpm()
                                + TextDecoder.decode("") + cacheLoader.isBidding()
                                + TextDecoder.decode("") + cacheLoader.getRequestId()
                                + TextDecoder.decode("") + requestId);
            }
        } else {
            cacheLoader = null;
            firstCacheLoader = null;
        }
        // Type 1 is kept unless it is null or type 0 is strictly pricier. With equal prices of
        // 8.0, the type 1 loader is kept.
        if (cacheLoader == null || firstCacheLoader != null && firstCacheLoader.getEcpm() > cacheLoader.getEcpm()) {
            cacheLoader = firstCacheLoader;
        }
        // 价格更高者优先, 相同价格时使用缓存
        return cacheLoader != null && (prefetchLoader == null || !(prefetchLoader.getEcpm() > cacheLoader.getEcpm())) ? cacheLoader : prefetchLoader;
    }

    /**
     * 从各级缓存中取出价格最高的加载器
     */
    public AdLoader pickBestCachedLoader(boolean includeHighEcpm, boolean consume) {
        String posId = getResolvedPosId();
        String typeKey = getPositionTypeKey();
        String labelKey = getPositionTypeLabel();
        String textKey = getPositionTypeText();
        // Entries may be null when a cache is empty. The high-ECPM and bid-result caches are
        // included only when asked or enabled, and the consume flag is passed to the high-ECPM,
        // preload and local lookups.
        List list = new ArrayList<>();
        if (includeHighEcpm) {
            list.add(AdCacheManager.highEcpmCache().fetchLoader(typeKey, consume));
        }
        list.add(AdCacheManager.preloadCache().findLoader(labelKey, getPositionId(), getVAdPosId(), consume));
        list.add(AdCacheManager.localCache().getLoader(posId, consume));
        PositionConfigBean configBean = PositionConfigCenter.getPositionConfig(positionId);
        if (BidResultPolicy.getInstance().isEnabled(positionId, configBean)) {
            list.add(AdCacheManager.bidResultCache().takeLoader(textKey));
        }
        Collections.sort(list, new LoaderEcpmComparator());
        // Returns whichever element LoaderEcpmComparator sorts first. How null entries sort
        // depends on that comparator.
        return (AdLoader) list.get(0);
    }

    /**
     * 获取策略链长度
     */
    public int getChainLength() {
        int count = 0;
        AdStrategy currentStrategy = strategyChain;
        // For a bid strategy, counting starts at its head strategy, not at the bid node itself.
        if (currentStrategy instanceof BidStrategy) {
            currentStrategy = ((BidStrategy) currentStrategy).getHeadStrategy();
        }
        // Counts nodes by following next(). No chain gives 0, and a three-node list gives 3.
        while (currentStrategy != null) {
            currentStrategy = currentStrategy.next();
            count++;
        }
        return count;
    }

    public String appendLog(String message) {
        // Outside debug mode nothing is stored, and a decoded constant is returned instead of the
        // log.
        if (!SdkEnv.isDebugMode()) {
            return TextDecoder.decode("");
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(message);
        logBuilder.append("\n");
        return logBuilder.toString();
    }

    private void clearFlags() {
        stateFlags = 0;
    }

    private void setFlag(int flag) {
        stateFlags |= flag;
    }

    private void clearFlag(int flag) {
        stateFlags &= ~flag;
    }

    private boolean hasFlag(int flag) {
        return (stateFlags & flag) == flag;
    }

    public boolean isReleased() {
        return released.get();
    }

    public AdListenerBase getListener() {
        return adListener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isCurrentLoaderReady() {
        // Each getCurrentLoader call may fall back to selectBestLoader.
        return getCurrentLoader() != null && getCurrentLoader().isValid();
    }

    public boolean isChainReady() {
        AdStrategy strategy = strategyChain;
        // No chain counts as ready. Otherwise every node in the list must report finished.
        if (strategy == null) {
            return true;
        }
        while (strategy != null) {
            if (!strategy.isFinished()) {
                return false;
            }
            strategy = strategy.next();
        }
        return true;
    }

    //在执行展现的时候判断当前的 loader 是否符合预期
    public boolean canShowCurrent() {
        AdStrategy strategyChain = this.strategyChain;
        // Requires a ready chain whose current loader is not below the bid floor.
        if (strategyChain != null && strategyChain.isReady()) {
            return !isLoaderLowEcpm(null, getCurrentLoader());
        }
        return false;
    }

    @Deprecated
    public void showDebugToast() {
        // The toast appears only in debug builds, but the monitor is notified in every build.
        if (SdkEnv.isDebugMode()) {
            Toast.makeText(context, TextDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        AdRequestConfig requestConfig = this.requestConfig;
        reporter.onDebug(requestConfig != null ? requestConfig.getScene() : null);
    }

    public void setLocalOnly() {
        setFlag(FLAG_LOCAL_ONLY);
    }

    /**
     * 获取当前缓存存取器
     */
    public AdLoaderStore getCacheStore() {
        AdLoaderStore cacheStore = this.cacheStore;
        if (cacheStore != null) {
            return cacheStore;
        }
        // The mode at first call decides the store: high-ECPM, bid-result, or local for all other
        // modes. Each is created for the selectedKey current at that moment.
        if (isHighEcpmMode()) {
            this.cacheStore = AdCacheManager.highEcpmStore(this.selectedKey);
        } else if (isBidResult()) {
            this.cacheStore = AdCacheManager.bidResultStore(this.selectedKey);
        } else {
            this.cacheStore = AdCacheManager.localStore(this.selectedKey);
        }
        return this.cacheStore;
    }

    /**
     * 把本次请求的缓存存取器交回对应的缓存
     */
    public void attachCacheStore(String key) {
        // Hands this request's store to the cache that matches the current mode, under the given
        // key.
        AdLoaderStore store = getCacheStore();
        if (isHighEcpmMode()) {
            AdCacheManager.highEcpmCache().attachStore(key, store);
        } else if (isBidResult()) {
            AdCacheManager.bidResultCache().attachStore(key, store);
        } else {
            AdCacheManager.localCache().attachStore(key, store);
        }
    }

    public AdRequestConfig getRequestConfig() {
        return requestConfig;
    }

    public AdLoader getCurrentLoader() {
        AdStrategy currentStrategy = strategyChain;
        AdLoader currentLoader;
        if (currentStrategy != null) {
            // The chain's own loader, or null when no chain has been built.
            currentLoader = currentStrategy.getLoader();
        } else {
            currentLoader = null;
        }
        if (currentLoader != null) {
            AdLog.debug(TextDecoder.decode(""),
                    TextDecoder.decode("")
                            + currentLoader.getAdTypeName()
                            + TextDecoder.decode("")
                            + currentLoader.getSource()
                            + TextDecoder.decode("")
                            + currentLoader.getLoadState()
                            + TextDecoder.decode("")
                            + currentLoader.needsRebind()
                            + TextDecoder.decode("")
                            + currentLoader.getEcpm()
                            + TextDecoder.decode("")
                            + currentLoader.isBidding()
                            + TextDecoder.decode("")
                            + currentLoader.getRequestId()
                            + TextDecoder.decode("") + this.strategyChain.getRequestId()
            );
        }
        // 已展示过选中的加载器时, 当前加载器不可用则重新从缓存中挑选
        if (selectedLoaderShown && (currentLoader == null || currentLoader.hasShown())) {
            return selectBestLoader();
        }
        return currentLoader;
    }

    /**
     * 按请求模式填充上报的加载类型
     */
    private void fillReportType(StatData reportData, StatConfig reportConfig) {
        // Preload gives load type 3, high-ECPM gives 4, additional gives 1, and refresh or
        // retry-low give 2. Every other case gives 0. reportConfig must be non-null, because its
        // session info is read first.
        reportData.setSessionInfo(reportConfig.getSessionInfo());
        if (isPreloadMode()) {
            reportData.setLoadType(3);
        } else if (isHighEcpmMode()) {
            reportData.setLoadType(4);
        } else if (isSecondaryMode() || isDirectMode()) {
            if (isAdditionalMode()) {
                reportData.setLoadType(1);
            } else if (isRefreshMode()) {
                reportData.setLoadType(2);
            } else if (isRetryLowMode()) {
                reportData.setLoadType(2);
            } else {
                reportData.setLoadType(0);
            }
        } else {
            reportData.setLoadType(0);
        }
    }

    /**
     * 按策略链的组成记录链类型
     */
    private void reportStatus(String reqId) {
        AdStrategy strategy = strategyChain;
        // Records whether the head of the chain is a bid strategy; the walk below starts at that
        // head.
        boolean mainSdk = strategy instanceof BidStrategy;
        boolean hasSubSdk = false;
        boolean hasMainSdk = false;
        // Levels below 2 count as main nodes and the rest as sub nodes. The walk stops as soon as
        // both kinds have been seen.
        for (; strategy != null; strategy = strategy.next()) {
            if (strategy.getLevel() < 2) {
                hasMainSdk = true;
            } else {
                hasSubSdk = true;
            }
            if (hasMainSdk && hasSubSdk) {
                break;
            }
        }
        String chainType;
        // Four chain types follow from two tests: whether a sub-level node exists, and whether the
        // head is a bid strategy.
        if (hasSubSdk) {
            chainType = mainSdk ? TextDecoder.decode("") : TextDecoder.decode("");
        } else {
            chainType = mainSdk ? TextDecoder.decode("") : TextDecoder.decode("");
        }
        getPositionState(reqId).setChainType(chainType);
    }

    /**
     * 把加载器上报数据同步到请求状态
     */
    public void syncStatData(String reqId, AdLoader loader) {
        // The loader must be non-null. Its source, creative, placement, ad source, ECPM, type and
        // style are copied only when the request already has StatData.
        PositionState state = getPositionState(reqId);
        StatData loaderData = loader.getStatData();
        StatData stateData = state.getStatData();
        if (stateData != null) {
            stateData.setSourceId(loaderData.getSourceId());
            stateData.setCreativeId(loaderData.getCreativeId());
            stateData.setPlacementId(loaderData.getPlacementId());
            stateData.setAdSource(loaderData.getAdSource());
            stateData.setEcpm(loaderData.getEcpm());
            stateData.setAdType(loaderData.getAdType());
            stateData.setAdStyle(loaderData.getAdStyle());
        }
    }

    public void setStatReused(String reqId, boolean reused) {
        // Needs the StatData that onConfigLoaded stores; before that the call dereferences null.
        getPositionState(reqId).getStatData().setReused(reused);
    }

    /**
     * 填充竞价结果信息
     */
    public void fillBidInfo(String reqId, BidInfo.Result result) {
        // A null result leaves the statistics unchanged.
        if (result == null) {
            return;
        }
        StatData reportData = getPositionState(reqId).getStatData();
        if (reportData != null) {
            reportData.setBidSource(result.source);
            reportData.setBidPlacement(result.placement);
            reportData.setBidPrice(result.price);
            reportData.setBidFloor(result.floor);
            reportData.setBidExtra(result.extra);
            // An existing positive bid stage is kept; otherwise the stage becomes 2.
            if (reportData.getBidStage() > 0) {
                reportData.setBidStage(reportData.getBidStage());
            } else {
                reportData.setBidStage(2);
            }
            BidDetail.Item detail = result.detail;
            if (detail != null) {
                reportData.setBidDetail(detail.getSummary());
                reportData.setBidDetailPair(result.detail.getKey(), result.detail.getValue());
            }
        }
    }

    /**
     * Reports what a bid task looks at: whether the caches hold a loader for the request, and the top bid price.
     */
    public static final class StatHelper {
        private final AdRequestManager owner;

        public StatHelper(AdRequestManager manager) {
            owner = manager;
        }

        /**
         * Looks into the caches without high-ECPM and without consuming, and reports 1 if a loader
         * is found, otherwise 0.
         */
        public void recordCacheRequest() {
            StatData data = new StatData();
            data.setPositionId(owner.positionId);
            data.setRequestId(owner.requestId);
            data.setCacheState(owner.pickBestCachedLoader(false, false) != null ? 1 : 0);
            EventReporter.reportAdCount(data);
        }

        /**
         * Uses the position id passed in, not the owner's, with the owner's current request id.
         */
        public void recordTopBid(double topBid, String source, String positionId) {
            StatData data = new StatData();
            data.setPositionId(positionId);
            data.setRequestId(owner.requestId);
            data.setBidPrice(topBid);
            data.setBidSource(source);
            EventReporter.reportAdBid(data);
        }
    }

    /**
     * 上报本次请求的加载结果
     */
    public synchronized void reportLoadResult(String reqId) {
        // Synchronized so that a callback and the timeout path cannot report the same request
        // concurrently. The state's done flag makes the report happen at most once.
        PositionState state = getPositionState(reqId);
        boolean done = state.isDone();
        int requestCount = state.getRequestCount();
        int retryCount = state.getRetryCount();
        int attemptCount = state.getAttemptCount();
        String chainType = state.getChainType();
        StatData statData = state.getStatData();
        // Needs the StatData that onConfigLoaded stores before the chain starts.
        int fillTarget = statData.getFillAdTargetNum();
        boolean fromCache = statData.isConfigFromCache();
        String localStgReason = statData.getUseLocalStgReason();
        statData.setSessionInfo(reporter.getSessionInfo());
        boolean reported;
        if (!done) {
            AdLoader loader = getCurrentLoader();
            long startTime = statData.getStartTime();
            long uptimeMillis = SystemClock.uptimeMillis();
            AdLoader chosen = selectedLoader;
            // The loader the host was shown replaces the chain's loader when it belongs to this
            // request and the chain's loader is missing or cheaper.
            if (chosen != null && chosen.getRequestId().equals(reqId) && (loader == null || loader.getEcpm() < selectedLoader.getEcpm())) {
                loader = selectedLoader;
                AdLog.info(TextDecoder.decode("") + positionId,
                        TextDecoder.decode("")
                                + loader.getSource());
            }
            if (loader != null) {
                StatData resultData;
                // A preload-cache loader from another request keeps its own statistics. The
                // request's StatData is reported instead, with its own fields copied into the win
                // fields in preload mode.
                if (loader.isPreloadCache() && !loader.getRequestId().equals(reqId)) {
                    TextDecoder.decode("");
                    AdLog.debug(TextDecoder.decode("") + positionId,
                            TextDecoder.decode(""));
                    if (isPreloadMode()) {
                        statData.setWinSource(statData.getAdSource());
                        statData.setWinPlacementId(statData.getPlacementId());
                        statData.setWinEcpm(statData.getEcpm());
                        statData.setWinBidType(statData.getBidType());
                        // In this branch the win delay uses the current elapsed time; the branch
                        // below uses the loader's load-elapsed time instead.
                        statData.setWinDelay(SystemClock.elapsedRealtime() - ecpmConfig.getStartElapsed());
                    }
                    resultData = statData;
                } else {
                    // Otherwise the loader's own StatData is reported and enriched with the
                    // request's counters.
                    resultData = loader.getStatData();
                    resultData.setAdSource(loader.getSource());
                    if (isPreloadMode()) {
                        resultData.setWinSource(loader.getSource());
                        resultData.setWinPlacementId(loader.getSourceInfo().getPlacementId());
                        resultData.setWinEcpm(loader.getEcpm());
                        resultData.setWinBidType(loader.getStatData().getBidType());
                        resultData.setWinDelay(loader.getLoadElapsed() - ecpmConfig.getStartElapsed());
                    }
                }
                AdLog.info(TextDecoder.decode("") + positionId,
                        TextDecoder.decode("") + resultData.getAdSource()
                                + TextDecoder.decode("") + resultData.getSourcePosId() + TextDecoder.decode("")
                                + resultData.getEcpm());
                fillReportType(resultData, getReportConfig());
                if (isPreloadMode()) {
                    resultData.setLoadMode(TextDecoder.decode(""));
                    resultData.setPreloadScene(ecpmConfig.getScene());
                    resultData.setPreloadCount(ecpmConfig.getCount());
                    resultData.setPreloadEcpm(ecpmConfig.getEcpmLimit());
                    resultData.setPreloadSource(ecpmConfig.getSource());
                } else if (isHighEcpmMode()) {
                    resultData.setLoadMode(TextDecoder.decode(""));
                } else if (isBidResult()) {
                    resultData.setLoadMode(TextDecoder.decode(""));
                } else if (isAdditionalMode()) {
                    resultData.setLoadMode(TextDecoder.decode(""));
                } else if (isRefreshMode()) {
                    resultData.setLoadMode(TextDecoder.decode(""));
                } else if (isRetryLowMode()) {
                    resultData.setLoadMode(TextDecoder.decode(""));
                }
                if (loader.getRequestManager() != null) {
                    resultData.setManagerHash(loader.getRequestManager().hashCode());
                }
                resultData.setReused(statData.isReused());
                resultData.setRequestCount(requestCount);
                resultData.setRetryCount(retryCount);
                resultData.setAttemptCount(attemptCount);
                resultData.setChainType(chainType);
                resultData.setFillAdTargetNum(fillTarget);
                resultData.setConfigFromCache(fromCache);
                resultData.setUseLocalStgReason(localStgReason);
                long loadTime = state.getLoadTime();
                long costTime = uptimeMillis - loadTime;
                // If the measured cost is zero or negative, it is measured again against a fresh
                // uptime reading.
                if (costTime <= 0L) {
                    costTime = SystemClock.uptimeMillis() - loadTime;
                }
                reporter.onLoadCost(costTime);
                AdLog.info(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                AdLog.info(TextDecoder.decode(""),
                        TextDecoder.decode("") + resultData.getAdSource() + TextDecoder.decode("") + costTime);
                AdLog.info(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                StatReporter.reportLoaded(resultData, loadTime, uptimeMillis, costTime);
                // Marking done before the chain notice ensures a second call only logs.
                state.setDone(true);
                if (state.isChainPending()) {
                    state.setChainPending(false);
                    reporter.onChainLoaded(strategyChain);
                }
                StatData loaderData = loader.getStatData();
                ShowRecorder.getInstance()
                        .record(true, loaderData.getStatId(), loader.getPlatform(), loaderData.getSourcePosId(), loader.getSource(), loader.getCodeId(),
                                loaderData.getAdType(), loaderData.getPlacementId(), false, System.currentTimeMillis());
            } else {
                // Without any loader, the request's own StatData is reported with the cost it
                // already carries.
                fillReportType(statData, getReportConfig());
                if (isPreloadMode()) {
                    statData.setLoadMode(TextDecoder.decode(""));
                } else if (isHighEcpmMode()) {
                    statData.setLoadMode(TextDecoder.decode(""));
                } else if (isBidResult()) {
                    statData.setLoadMode(TextDecoder.decode(""));
                } else if (isAdditionalMode()) {
                    statData.setLoadMode(TextDecoder.decode(""));
                } else if (isRefreshMode()) {
                    statData.setLoadMode(TextDecoder.decode(""));
                } else if (isRetryLowMode()) {
                    statData.setLoadMode(TextDecoder.decode(""));
                }
                statData.setManagerHash(hashCode());
                statData.setRequestCount(requestCount);
                statData.setRetryCount(retryCount);
                statData.setAttemptCount(attemptCount);
                statData.setChainType(chainType);
                statData.setFinishTime(SystemClock.uptimeMillis());
                StatReporter.reportLoaded(statData, startTime, uptimeMillis, statData.getCostTime());
                AdLog.info(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                AdLog.info(TextDecoder.decode(""),
                        TextDecoder.decode("") + positionId + TextDecoder.decode("") + statData.getCostTime());
                AdLog.info(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                reporter.onLoadCost(statData.getCostTime());
                state.setDone(true);
                if (state.isChainPending()) {
                    state.setChainPending(false);
                    reporter.onChainLoaded(strategyChain);
                }
            }
            reported = true;
        } else {
            AdLog.info(TextDecoder.decode("") + positionId,
                    TextDecoder.decode(""));
            reported = false;
        }
        // Runs on every call, including repeats after done, so the store is always attached to the
        // cache under selectedKey.
        attachCacheStore(selectedKey);
        if (reported) {
            // Only the first report hands the chain to the loader that showFromBean selected.
            showSelectedLoader(null);
        }
    }
}
