/*
 * Runs a periodic reset hook while a timer is started, and follows foreground changes and config
 * pushes. initialize() hooks the object into ActivityLifeObserver and IConfigManager, and must run
 * after configKey is set. start() marks the timer started and calls resume(), which attaches to
 * LifecycleRegistry once and calls onReset(). After that, onTick() calls onReset() again whenever
 * more than tickInterval() ms have passed. When DebugFlags.stopInBackground() is on, activity
 * pause and resume call pause() and resume(), but resume() is called only for started timers.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.services.slardar.config.IConfigManager;

import org.json.JSONObject;

/**
 * Task that ticks while started and follows config and foreground changes.
 */
public abstract class AbstractLifecycleTimer
        implements LifecycleRegistry.Listener,
        ActivityStateListener, ConfigChangeListener {

    /**
     * whether the config switch is on
     */
    public boolean enabled = false;
    /**
     * Names the sub-object read in applyConfig; initialize() throws IllegalStateException if it is
     * empty.
     */
    public String configKey;
    /**
     * Set by start() and never cleared here; it gates both onTick resets and resume() on
     * foreground return.
     */
    public boolean started;
    /**
     * Seeded in initialize() from ActivityLifeObserver, then flipped by activity pause and resume.
     */
    public boolean inBackground;
    /**
     * Makes initialize() run its registration steps at most once.
     */
    private boolean initialized;
    /**
     * Tracks LifecycleRegistry membership so repeated resume()/pause() calls register or
     * unregister at most once.
     */
    private boolean attached;
    /**
     * Wall-clock ms of the last onReset(); onTick measures the interval from here.
     */
    private long lastTickTime;

    /**
     * Adds the callback to ListenerStore, then passes the same callback straight to
     * TickDispatcher.
     */
    public static void register(final TickListener callback) {
        ListenerStore.add(callback);
        TickDispatcher.instance().onTick(callback);
    }


    /**
     * Attachment happens once, but onReset() and the timestamp refresh run on every call, so each
     * resume restarts the interval.
     */
    private final void resume() {
        if (!attached) {
            attached = true;
            if (shouldRegister()) {
                LifecycleRegistry.instance().register(this);
            }
        }
        onReset();
        lastTickTime = System.currentTimeMillis();
    }

    @Override
    public final void onTick(long ms) {
        long tickInterval = tickInterval();
        // Example: interval 30000, lastTickTime 1000. With ms 31001 the difference is 30001, so a
        // reset fires; with ms 31000 it does not. An interval of 0 or less turns off periodic
        // resets.
        if (tickInterval > 0 && ms - lastTickTime > tickInterval && started) {
            onReset();
            lastTickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void start() {
        // Set before resume() so the first onTick already passes the started check.
        started = true;
        resume();
    }

    @Override
    public final void applyConfig(JSONObject config, boolean updateFromServer) {
        JSONObject apmConfig = config.optJSONObject(StringTable.decode(""));
        // A missing outer or inner object returns early, which leaves enabled and readConfig
        // untouched.
        if (apmConfig == null) {
            return;
        }
        JSONObject timerConfig = apmConfig.optJSONObject(configKey);
        if (timerConfig == null) {
            return;
        }
        // The flag is on only for the integer 1; an absent field defaults to 0, which means off.
        enabled = timerConfig.optInt(StringTable.decode(""), 0) == 1;
        readConfig(timerConfig);
    }

    public void readConfig(JSONObject config) {

    }

    public void onRegistered() {

    }

    public final void initialize() {
        if (initialized) {
            return;
        }
        // Checked before initialized is set, so a failed call can be retried once configKey is
        // assigned.
        if (TextUtils.isEmpty(configKey)) {
            throw new IllegalStateException(StringTable.decode(""));
        }
        initialized = true;
        ActivityLifeObserver.getInstance().register(this);
        // Seeds the background state before onRegistered() so subclasses see the current state.
        inBackground = !ActivityLifeObserver.getInstance().isForeground();
        onRegistered();
        ServiceLocator.get(IConfigManager.class).registerConfigListener(this);
        if (DebugFlags.isDebug()) {
            LogUtil.log(StringTable.decode(""), StringTable.decode("") + configKey);
        }
    }

    /**
     * Leaves started set, which lets onActivityResumed attach again later.
     */
    public final void pause() {
        if (attached) {
            attached = false;
            if (shouldRegister()) {
                LifecycleRegistry.instance().unregister(this);
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        inBackground = true;
        if (DebugFlags.stopInBackground()) {
            pause();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        inBackground = false;
        // Timers that were never started stay detached when the app returns to the foreground.
        if (DebugFlags.stopInBackground() && started) {
            resume();
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    public void onReset() {

    }

    public abstract long tickInterval();

    /**
     * Consulted in both resume() and pause(); it must return the same value both times for
     * unregister to match register.
     */
    public abstract boolean shouldRegister();
}
