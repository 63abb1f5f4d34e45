/*
 * Drives a priority-ordered waterfall of ad loaders. Items are dispatched in windows of
 * priorities, each started loader gets a timeout, and once an acceptable item finishes
 * successfully further dispatch is blocked and the session's unrequested loaders are marked
 * skipped. Requests flow from enqueueLoader through MSG_LOAD and MSG_DISPATCH on the main-looper
 * handler to postDispatch, which runs dispatchLoad on TaskExecutor. The dispatching and
 * pendingDispatch flags collapse overlapping requests into one follow-up run. setItems must come
 * before any dispatch, because the item scans read items without a null check.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 瀑布流管理器。
 *
 * <p>按优先级分批下发广告加载器，记录已入队的加载器，并在某一层级出现加载成功的广告后阻断后续下发。</p>
 */
public class WaterfallManager implements WaterfallCallback {

    /** 未指定下标 */
    private static final int NO_INDEX = -1;

    /** 消息标识: 下发广告。 */
    private static final int MSG_DISPATCH = 3;
    /** 消息标识: 加载器已入队。 */
    private static final int MSG_LOAD = 2;

    /** 消息标识: 广告加载超时。 */
    private static final int MSG_TIMEOUT = 4;

    /** 入队类型: 普通。 */
    private static final int TYPE_NORMAL = 1;
    /** 入队类型: 缓存，消息中携带加载器层级。 */
    private static final int TYPE_FORCED = 2;

    /** 日志 Tag */
    private String logTagPrimary;

    /** 日志前缀 */
    private String logPrefix;
    /** 详细日志 Tag */
    private String logTagSecondary;

    /** 关联的广告会话 */
    private final AdSession session;

    /**
     * Bound to the main looper, so load, dispatch and timeout messages are handled on the main
     * thread, while dispatchLoad itself runs through TaskExecutor.
     */
    public final Handler handler;
    private String placementId;

    /** 是否有下发任务正在执行 */
    private final AtomicBoolean dispatching;
    /** 是否已阻断后续下发 */
    private final AtomicBoolean blocked;
    /**
     * Load keys of loaders already handed to a channel. enqueueLoader uses it to ignore a second
     * enqueue of the same key, and clear or destroy empty it.
     */
    public final Set<String> loadedKeys;
    /** 下发进行中时收到的下发请求，待当前下发结束后再执行 */
    public final AtomicBoolean pendingDispatch = new AtomicBoolean(false);
    /**
     * Both enqueueLoader and dispatchRange obtain a loader's AdChannel through this selector.
     */
    private final ChannelSelector channelSelector;
    /**
     * Scanned in list order. computeDispatchRange takes the last item's priority as the upper
     * bound, and destroy sets this to null.
     */
    public List<AdItem> items;

    // ========================================
    // 构造
    // ========================================

    /**
     * @param session 关联的 AdSession（用于回调）
     */
    public WaterfallManager(AdSession session) {
        this.session = session;
        this.dispatching = new AtomicBoolean(false);
        this.blocked = new AtomicBoolean(false);
        this.loadedKeys = new HashSet<>();
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // While blocked, a newly enqueued loader triggers no dispatch, and flushPending
                // only lets the session reload. Otherwise a dispatch is queued with the loader
                // level for cache loads and NO_INDEX for normal ones.
                if (msg.what == MSG_LOAD) {
                    boolean isCache = msg.arg1 == TYPE_FORCED;
                    String token = (String) msg.obj;
                    if (blocked.get()) {
                        StringBuilder message = new StringBuilder();
                        message.append(StringTable.get("")).append(token)
                                .append(StringTable.get(""));
                        message.append(isCache ? StringTable.get("") : StringTable.get(""));
                        AdLog.info(logTagPrimary, logPrefix + message + StringTable.get(""));
                        flushPending();
                        return;
                    }

                    int forcedIndex = isCache ? msg.arg2 : NO_INDEX;
                    obtainMessage(MSG_DISPATCH, forcedIndex, 0, token).sendToTarget();
                } else if (msg.what == MSG_DISPATCH) {
                    String token = (String) msg.obj;
                    int forceIndex = msg.arg1;
                    // The dispatch starts only while the session is not active; otherwise the
                    // message is dropped.
                    if (!session.active) {
                        postDispatch(token, forceIndex);
                    }
                } else if (msg.what == MSG_TIMEOUT) {
                    // The loader is the message object, which is what cancelTimeout matches to
                    // remove this message.
                    AdLoader loader = (AdLoader) msg.obj;
                    onLoaderTimeout(loader);
                }
            }
        };

        channelSelector = new ChannelSelector();
    }

    /**
     * Returns the priority of the first item in list order whose loader finished successfully and
     * is not invalid, or -1 if there is none.
     */
    private int findReadyPriority() {
        for (AdItem currentItem : items) {
            AdLoader loader = currentItem.loader;

            // 检查是否有已加载成功且仍可用的广告
            if (loader.loadFinished && loader.loadSuccess && !loader.isInvalid()) {
                AdLog.debug(logTagPrimary, logPrefix +
                        StringTable.get("") +
                        currentItem.loader.getLogInfo() +
                        StringTable.get("") + currentItem.priority + StringTable.get(""));
                return currentItem.priority;
            }
        }
        return -1;
    }

    private boolean isDebugEnabled() {
        return AdLog.isEnabled();
    }

    /**
     * Runs on TaskExecutor after postDispatch won the dispatching flag. Being synchronized, runs
     * are serialized with each other and with destroy.
     */
    private synchronized void dispatchLoad(String token, int forcedIndex) {
        try {
            if (blocked.get()) {
                if (AdLog.isEnabled()) {
                    StringBuilder message = new StringBuilder();
                    message.append(StringTable.get("")).append(token)
                            .append(StringTable.get(""));
                    message.append(forcedIndex > 0 ? StringTable.get("")
                            : StringTable.get(""));
                    AdLog.info(logTagPrimary, logPrefix + message +
                            StringTable.get(""));
                }
                return;
            }

            int[] dispatchRange = computeDispatchRange();
            // A null range means nothing is left to dispatch; the finally block still clears the
            // dispatching flag.
            if (dispatchRange == null) {
                return;
            }

            // 逐条下发...
            dispatchRange(dispatchRange[0], dispatchRange[1]);
            AdLog.info(logTagPrimary, logPrefix + StringTable.get("") +
                    token + StringTable.get(""));

        } finally {
            // Cleared in finally so that an exception or early return cannot leave postDispatch
            // thinking a run is still in progress. The early returns above also skip the pending
            // check below.
            dispatching.compareAndSet(true, false);
        }

        // 下发期间收到过新的下发请求，则再发起一次下发
        if (pendingDispatch.compareAndSet(true, false)) {
            // A request that arrived during this run is replayed once through the handler, unless
            // a ready ad blocked dispatch in the meantime. The null token keeps postDispatch from
            // logging it.
            if (blocked.get()) {
                return;
            }

            AdLog.info(logTagPrimary, logPrefix + StringTable.get(""));
            handler.obtainMessage(MSG_DISPATCH, NO_INDEX, 0, null).sendToTarget();
        }

    }

    /**
     * Posts MSG_TIMEOUT with the loader as its object, delayed by the session's timeoutMs.
     * onLoaderDone removes it through cancelTimeout if the loader finishes first.
     */
    private void scheduleTimeout(AdLoader loader) {
        Handler handler = getHandler();
        handler.sendMessageDelayed(
                handler.obtainMessage(MSG_TIMEOUT, loader),
                session.timeoutMs);
    }

    /**
     * @return 处理下发与超时消息的 Handler
     */
    private Handler getHandler() {
        return handler;
    }

    /**
     * 加载超时处理
     * 
     * @param loader 广告加载器
     */
    private void onLoaderTimeout(AdLoader loader) {
        // Marks the loader timed out and enqueues it as a normal load, which does nothing if its
        // key is already in loadedKeys. Readiness is then re-checked before the session is
        // notified.
        AdLog.warn(logTagPrimary, logPrefix + StringTable.get("") +
                loader.getSourceId() + StringTable.get(""));

        loader.onTimeout();
        enqueueLoader(loader, false);
        checkReady(loader);

        AdLog.debug(logTagPrimary, logPrefix + StringTable.get(""));
        session.notifyLoaded(loader);
    }

    private void cancelTimeout(AdLoader item) {
        // removeMessages matches the object by identity, so only the timeout scheduled for this
        // exact loader is dropped.
        getHandler().removeMessages(MSG_TIMEOUT, item);
    }

    public boolean isLoaded(AdLoader item) {
        return loadedKeys.contains(item.getLoadKey());
    }

    @Override
    public void onLoadFailed(AdLoader item, int errCode) {
        AdLog.verbose(logTagPrimary,
                logPrefix + StringTable.get(""));
    }

    @Override
    public synchronized void destroy() {
        // Drops every queued message, timeouts included. With items null, checkReady returns true
        // at once, but the other item scans need setItems again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        loadedKeys.clear();
        items = null;
    }

    /**
     * Bounds are inclusive: with start 2 and end 5, items of priority 2 through 5 are tried. An
     * item whose channel refuses tryLoad stays undispatched so that a later dispatch tries it
     * again. Only accepted items are tracked, flagged as dispatched and given a timeout.
     */
    public void dispatchRange(int start, int end) {
        for (AdItem itemData : items) {
            // 不在区间内 跳过
            if (itemData.priority < start || itemData.priority > end) {
                continue;
            }

            if (itemData.dispatched.get()) {
                if (AdLog.isEnabled()) {
                    String stateTag = describeState(itemData.loader);
                    AdLog.debug(logTagSecondary, logPrefix + StringTable.get("") +
                            itemData.loader.getSourceId() +
                            StringTable.get("") + itemData.priority +
                            StringTable.get("") + stateTag +
                            StringTable.get(""));
                }
                continue;
            }

            AdChannel adChannel = selectChannel(itemData.loader);
            if (adChannel.tryLoad(itemData.loader)) {
                session.tracker().track(session.trackKey);

                itemData.dispatched.set(true);
                scheduleTimeout(itemData.loader);
                AdLog.info(logTagPrimary, logPrefix + StringTable.get("") +
                        itemData.loader.getSourceId() +
                        StringTable.get("") + itemData.priority +
                        StringTable.get("") + adChannel.getChannelName() +
                        StringTable.get(""));
            } else {
                AdLog.debug(logTagPrimary, logPrefix + StringTable.get("") +
                        itemData.loader.getSourceId() +
                        StringTable.get("") + itemData.priority +
                        StringTable.get("") + adChannel.getChannelName() +
                        StringTable.get(""));
            }
        }
    }

    /**
     * The key is recorded before loading, so the same key is not handed to a channel twice until
     * clear or destroy. The MSG_LOAD that follows carries the type in arg1, the loader level in
     * arg2 and the source id as its token.
     */
    public void enqueueLoader(AdLoader loader, boolean isCache) {
        if (isLoaded(loader)) {
            return;
        }
        loadedKeys.add(loader.getLoadKey());
        selectChannel(loader).load(loader, isCache);
        handler.obtainMessage(MSG_LOAD, isCache ? TYPE_FORCED : TYPE_NORMAL, loader.level,
                loader.getSourceId()).sendToTarget();
    }

    @Override
    public void setLogConfig(String logTagPrimary, String logPrefix, String logTagSecondary) {
        this.logPrefix = logPrefix;
        this.logTagSecondary = logTagSecondary;
        this.logTagPrimary = logTagPrimary;
    }

    @Override
    public boolean isPreferred(AdLoader loader1, AdLoader loader2) {
        // At the same level, 1-based positions in items are compared and loader1 wins only when it
        // sits later. For items [A, B], isPreferred(B, A) is true and isPreferred(A, B) is false.
        // A loader not in items keeps position 0. Across levels, the higher level wins.
        if (loader1.level == loader2.level) {
            // 同层级时比较两者在列表中的位置
            int index1 = 0;
            int index2 = 0;
            int i = 0;
            for (AdItem ai : items) {
                i++;

                if (ai.loader == loader1) {
                    index1 = i;
                } else if (ai.loader == loader2) {
                    index2 = i;
                }

                // 两个都已找到 退出遍历
                if (index1 > 0 && index2 > 0) {
                    break;
                }
            }

            return index1 > index2;
        }

        return loader1.level > loader2.level;
    }

    @Override
    public void clear() {
        // Unlike destroy, this keeps items, so dispatching can resume with all queued timeouts
        // dropped.
        loadedKeys.clear();

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void dispatchAll() {
        // 不指定下标发起一次下发
        postDispatch(null, NO_INDEX);
    }

    /**
     * 查找下一个可下发的广告项
     *
     * @param currentPriority 当前优先级
     * @return 下一个可下发的广告项，如果没有则返回 null
     */
    public AdItem findNextItem(int currentPriority) {
        // Returns the first item in list order that is undispatched or still loading. A finished
        // item is passed over, but once one has a priority above a positive currentPriority, the
        // search ends with null. For example, with currentPriority 2 and items [p1 finished, p3
        // finished, p3 undispatched], the result is null.
        for (AdItem ai : items) {
            if (!ai.dispatched.get()) {
                return ai;
            }

            // 已下发但尚未加载完成
            if (!ai.loader.loadFinished) {
                return ai;
            }

            // 该项优先级已超过当前优先级，停止查找
            if (currentPriority > 0 && ai.priority > currentPriority) {
                AdLog.info(logTagPrimary, logPrefix + StringTable.get(""));
                break;
            }
        }

        return null;
    }

    public AdChannel selectChannel(AdLoader loader) {
        return channelSelector.select(loader);
    }

    @Override
    public void onLoaderDone(AdLoader loaderItem, boolean isCheckReady) {
        cancelTimeout(loaderItem);
        checkReady(loaderItem);
    }

    @WorkerThread
    public int[] computeDispatchRange() {
        // Returns the inclusive [start, end] priorities to dispatch, or null. With a ready ad at
        // priority 4 and the next item at 2, the range is [2, 4].
        int[] range = new int[2];

        // 检查是否有已加载成功且仍可用的广告
        int readyPriority = findReadyPriority();

        // 查找下一个可下发的广告项
        AdItem nextItem = findNextItem(readyPriority);
        if (nextItem == null) {
            if (AdLog.isEnabled()) {
                int endPriority = readyPriority == -1 ? items.get(items.size() - 1).priority : readyPriority;
                StringBuilder logMessage = new StringBuilder();
                logMessage.append(readyPriority > 0 ? StringTable.get("") + endPriority
                        + StringTable.get("") : StringTable.get(""));
                AdLog.warn(logTagPrimary, logPrefix + logMessage + StringTable.get(""));
            }
            return null;
        }

        // 已有加载成功的广告时，只下发到该广告的优先级为止
        if (readyPriority > 0) {
            range[0] = nextItem.priority;
            range[1] = readyPriority;
            return range;
        }

        // 计算下发范围
        // 从 nextItem.priority 开始，只下发后续的 delay 个层级
        int start = nextItem.priority;
        AdConfig conf = AdConfigManager.getConfig();
        int delay = conf != null ? conf.delay : 3;
        int end = Math.min(items.get(items.size() - 1).priority, start + delay);

        if (AdLog.isEnabled()) {
            AdLog.debug(logTagPrimary, logPrefix + StringTable.get("")
                    + nextItem.loader.getSourceId() +
                    StringTable.get("") + nextItem.loader.getLogInfo() +
                    StringTable.get("") + start + StringTable.get("") + delay +
                    StringTable.get("") + start + StringTable.get("")
                    + end + StringTable.get(""));
        }

        range[0] = start;
        range[1] = end;
        return range; // 返回需要下发的范围
    }

    /**
     * 返回加载器当前状态的描述文本
     */
    @Override
    public String describeState(AdLoader loader) {
        // Combines an invalid marker with one state: finished with success, finished with error,
        // finished otherwise, not yet requested, or requested and still loading.
        String message = loader.isInvalid() ? StringTable.get("") : "";

        if (loader.loadFinished) {
            if (loader.loadSuccess) {
                message += StringTable.get("");
            } else if (loader.hasError()) {
                message += StringTable.get("");
            } else {
                message += StringTable.get("");
            }
        } else {
            message += !loader.isRequested() ? StringTable.get("") : StringTable.get("");
        }

        return message;
    }

    /**
     * 检查是否已有加载成功的广告，有则阻断后续下发
     *
     * @return true 表示已有可用广告或无需检查，false 表示尚无可用广告
     */
    @Override
    public boolean checkReady(AdLoader loader) {
        // Walks items in list order and passes over finished failures. The first item that is
        // still loading or undispatched pins its priority, after which only items of that same
        // priority are examined. For priorities [1, 1, 2]: item 1 loading and item 2 succeeded is
        // accepted, but item 1 loading, item 2 failed and item 3 succeeded stops the scan at item
        // 3 and returns false.
        String loaderId = loader != null ? loader.getSourceId() : "";
        if (isDebugEnabled()) {
            AdLog.debug(logTagSecondary, logPrefix + StringTable.get("") +
                    loaderId + StringTable.get(""));
        }

        // Nothing to check, or already blocked, counts as ready, so a later success does not
        // repeat the blocking work.
        if (items == null || items.size() == 0 || blocked.get()) {
            if (isDebugEnabled()) {
                AdLog.debug(logTagSecondary, logPrefix + StringTable.get("") +
                        loaderId + StringTable.get(""));
            }
            return true;
        }

        boolean checkResult = false;
        int checkPriority = 0;
        int currentPriority;
        // 遇到未完成的项后，只继续检查同一层级
        boolean isMoreLevel = false;
        AdItem loadedItem = null;

        for (AdItem itemData : items) {
            currentPriority = itemData.priority;
            if (isMoreLevel) {
                if (isDebugEnabled()) {
                    AdLog.debug(logTagSecondary, logPrefix + StringTable.get("") +
                            checkPriority +
                            StringTable.get(""));
                }

                if (checkPriority != currentPriority) {
                    if (isDebugEnabled()) {
                        AdLog.debug(logTagSecondary, logPrefix + StringTable.get("") +
                                checkPriority + StringTable.get(""));
                    }
                    break;
                }
            }

            if (itemData.dispatched.get()) {
                if (itemData.loader.loadFinished) {
                    if (itemData.loader.loadSuccess) {
                        if (isDebugEnabled()) {
                            String stateTag = describeState(itemData.loader);
                            AdLog.debug(logTagSecondary, logPrefix + StringTable.get("") +
                                    itemData.loader.getSourceId() +
                                    StringTable.get("") + currentPriority +
                                    StringTable.get("") + stateTag +
                                    StringTable.get(""));
                        }
                        loadedItem = itemData;
                        break;
                    }

                    if (isDebugEnabled()) {
                        String stateTag = describeState(itemData.loader);
                        AdLog.debug(logTagSecondary, logPrefix + StringTable.get("") +
                                itemData.loader.getSourceId() +
                                StringTable.get("") + currentPriority +
                                StringTable.get("") + stateTag);
                    }
                    checkPriority = currentPriority;
                    continue;
                }

                if (isDebugEnabled()) {
                    AdLog.debug(logTagSecondary, logPrefix + StringTable.get("") +
                            itemData.loader.getSourceId() + StringTable.get("") + currentPriority +
                            StringTable.get(""));
                }
            } else if (isDebugEnabled()) {
                AdLog.debug(logTagSecondary, logPrefix + StringTable.get("") +
                        itemData.loader.getSourceId() + StringTable.get("") +
                        currentPriority + StringTable.get(""));
            }

            checkPriority = currentPriority;
            isMoreLevel = true;
        }

        // Blocking first stops the handler and dispatchLoad from starting new loads. The chain
        // walk then marks each loader not yet requested as skipped, reading the next link before
        // marking.
        if (loadedItem != null) {
            AdLoader selectedLoader = loadedItem.loader;

            // 阻断后续下发
            blocked.set(true);
            AdLog.debug(logTagPrimary, logPrefix + placementId + StringTable.get("")
                    + selectedLoader.getSourceId() + StringTable.get("") + selectedLoader.level + StringTable.get("") +
                    selectedLoader.getLogInfo() + StringTable.get(""));

            // 沿会话的加载器链，将尚未请求的加载器标记为跳过
            AdLoader nextLoader = null;
            for (AdLoader current = session.firstLoader; current != null; current = nextLoader) {
                nextLoader = current.getNext();

                if (!current.isRequested()) {
                    session.setSkipped(current, true);
                    if (isDebugEnabled()) {
                        AdLog.debug(logTagSecondary, logPrefix + StringTable.get("") + current.getSourceId() +
                                StringTable.get("") + current.level + StringTable.get(""));
                    }
                }
            }

            checkResult = true;
        }

        return checkResult;
    }


    // ==================================================================
    // ======================= 辅助流程处理 =============================
    // ==================================================================

    /**
     * 发起一次下发；若已有下发在执行，则标记为待下发
     *
     * @param token      加载器标识，仅用于日志
     * @param forceIndex 加载器层级，仅用于日志
     */
    public void postDispatch(String token, int forceIndex) {
        // Winning the false-to-true swap makes this call the only one to start dispatchLoad until
        // that run's finally clears the flag.
        if (dispatching.compareAndSet(false, true)) {
            if (AdLog.isEnabled() && !TextUtils.isEmpty(token)) {
                String loadTag = forceIndex > 0 ?
                        StringTable.get("") + forceIndex +
                                StringTable.get("") :
                        StringTable.get("");
                AdLog.info(logTagPrimary, logPrefix + StringTable.get("") +
                        token + StringTable.get("") + loadTag);
            }

            TaskExecutor.execute(() -> dispatchLoad(token, forceIndex));
            return;
        }

        if (AdLog.isEnabled() && !TextUtils.isEmpty(token)) {
            String loadTag = forceIndex > 0 ?
                    StringTable.get("") + forceIndex +
                            StringTable.get("") :
                    StringTable.get("");
            AdLog.info(logTagPrimary, logPrefix + StringTable.get("") +
                    token + StringTable.get("") + loadTag);
        }
        // The flag is set before dispatching is re-read. If the running task cleared dispatching
        // before this set, its pending check may already have passed. In that case this call
        // reclaims the flag and posts the dispatch itself, and compareAndSet lets only one side
        // replay it.
        pendingDispatch.set(true);
        // 下发任务可能已在置位前结束，此时由这里发起下发
        if (!dispatching.get() && pendingDispatch.compareAndSet(true, false)) {
            handler.obtainMessage(MSG_DISPATCH, forceIndex, 0, token).sendToTarget();
        }
    }

    @Override
    public void setItems(List<AdItem> items) {
        // The list reference is stored, not copied, and must be set before any dispatch or
        // readiness scan.
        this.items = items;
    }

    @Override
    public void enqueue(AdLoader loader, boolean isCache) {
        enqueueLoader(loader, isCache);
    }

    /**
     * 在会话需要时通知其重新加载
     */
    public void flushPending() {
        // Called when a load message arrives after blocking, and reloads only when the session
        // reports that it needs one.
        if (session.isReloadNeeded()) {
            AdLog.debug(logTagPrimary, logPrefix + StringTable.get(""));
            session.reload();
        }
    }

    @Override
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void block() {
        // Sets the same flag that checkReady sets, halting further dispatch without picking a
        // loader or marking any as skipped.
        blocked.set(true);
    }

    @Override
    public boolean isBlocked() {
        return blocked.get();
    }
}
