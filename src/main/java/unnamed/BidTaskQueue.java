/*
 * Runs config requests one at a time per position. The first task of a position runs at once, and
 * later ones wait in that position's deque until the one before has answered. run builds an
 * AdRequest whose callback stores a fresh config in PositionConfigCenter, or falls back to the
 * stored one on failure. It then dispatches the request on a background thread after refreshing
 * the global config. answer hands the result to the task's callback and only then calls runNext.
 * runNext starts the next waiting task or, with none left, removes the position's entry so the
 * next enqueue runs immediately.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs each position's config requests one after another through {@link AdDispatcher}, keeping each position's
 * latest config (and the global config) in {@link PositionConfigCenter}. When the server fails, a position it
 * answered before is served from that config.
 */
public final class BidTaskQueue {

    /**
     * Single process-wide queue, set once under the class lock; volatile so the unlocked first
     * check sees a fully built instance.
     */
    private static volatile BidTaskQueue instance;

    private final Context context;
    /** The waiting tasks of each position whose first task runs. */
    private final Map<String, Deque<BidTask>> queues = new HashMap<>();

    private BidTaskQueue(Context context) {
        this.context = context;
    }

    public static BidTaskQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (BidTaskQueue.class) {
                if (instance == null) {
                    // The application context is kept when there is one, so the singleton does not
                    // hold on to an activity.
                    instance = new BidTaskQueue(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public synchronized void enqueue(BidTask task) {
        Deque<BidTask> waiting = queues.get(task.positionId);
        if (waiting != null) {
            waiting.add(task);
            return;
        }
        queues.put(task.positionId, new ArrayDeque<>());
        run(task);
    }

    private synchronized void runNext(String positionId) {
        Deque<BidTask> waiting = queues.get(positionId);
        BidTask task = waiting != null ? waiting.poll() : null;
        if (task == null) {
            queues.remove(positionId);
            return;
        }
        run(task);
    }

    private void run(BidTask task) {
        AdLog.debug(StatReporter.TAG, task.requestId + " " + task.rawPositionId + " " + task.positionId + " "
                + BidTask.strategyName(task.strategyType) + " " + task.requestType);
        AdRequest request = AdRequest.builder()
                .hostContext(context)
                .positionId(task.positionId)
                .callback(new AdLoadCallback() {
                    @Override
                    public void onConfigLoaded(PositionConfigBean configBean) {
                        PositionConfigCenter.putPositionConfig(task.positionId, configBean);
                        answer(task, withFloor(configBean, task.ecpmLimit), 0, null);
                    }

                    @Override
                    public void onConfigFailed(int errorCode, String errorMsg) {
                        PositionConfigBean last = PositionConfigCenter.getPositionConfig(task.positionId);
                        // ERROR_NO_CONFIG means the position has no config at all, so the stored
                        // one is not reused. Any other error serves the stored config, flagged as
                        // coming from cache.
                        if (last != null && errorCode != AdDispatcher.ERROR_NO_CONFIG) {
                            last.setConfigFromCache(true);
                        }
                        answer(task, errorCode != AdDispatcher.ERROR_NO_CONFIG ? last : null, errorCode, errorMsg);
                    }
                })
                .build();
        TaskExecutor.runInBackground(() -> {
            PositionConfigCenter.refreshGlobalConfig();
            AdDispatcher.get(context).dispatch(request);
        });
    }

    private void answer(BidTask task, PositionConfigBean config, int errorCode, String errorMsg) {
        if (task.callback != null) {
            if (config != null) {
                task.callback.onConfigLoaded(config);
            } else {
                task.callback.onConfigFailed(errorCode, errorMsg);
            }
        }
        // Runs even when the task has no callback, so a task without one still frees the position
        // for the next.
        runNext(task.positionId);
    }

    /** A copy of the config without the items priced under the floor (the config itself when there is no floor). */
    private static PositionConfigBean withFloor(PositionConfigBean config, Double floor) {
        if (floor == null || config.getAdConfig() == null) {
            return config;
        }
        // Example: floor 10.0 with items priced 8, 10 and 15 keeps the 10 and 15 items.
        return config.filtered(item -> item.getEcpmPrice() >= floor);
    }
}
