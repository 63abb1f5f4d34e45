/*
 * Tests AbstractLifecycleTimer under Robolectric: how start, the shared tick dispatcher on the
 * main looper, config updates through IConfigManager and activity pause and resume decide when a
 * timer resets. Timer is a minimal subclass that counts onReset calls and keeps the last config it
 * read, with its interval and registration answer fixed at construction. setUp initializes the SDK
 * and creates a resumed activity, whose pause and resume drive the timers' background state.
 * tearDown restores the stop-in-background flag that one test turns off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.services.slardar.config.IConfigManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTimerTest {

    private static class Timer extends AbstractLifecycleTimer {
        final long interval;
        final boolean registers;
        int resets;
        JSONObject read;

        /**
         * configKey must be set before initialize, which throws IllegalStateException without it.
         */
        Timer(String key, long interval, boolean registers) {
            configKey = key;
            this.interval = interval;
            this.registers = registers;
        }

        @Override public void readConfig(JSONObject config) { read = config; }
        @Override public void onReset() { resets++; }
        @Override public long tickInterval() { return interval; }
        @Override public boolean shouldRegister() { return registers; }
    }

    private ActivityController<Activity> activity;

    @Before
    public void setUp() {
        AdSdk.init(RuntimeEnvironment.getApplication(), true, true, "", new SdkEnv.AppConfig(null));
        activity = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        DebugFlags.setStopInBackground(true);
    }

    /** Lets more than the timers' interval pass, then runs the clock's next tick. */
    private static void tick() throws InterruptedException {
        // The 20 ms real sleep outlasts the 5 ms interval the tests use, so the next tick finds
        // the interval elapsed.
        Thread.sleep(20);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TickDispatcher.TICK_MILLIS));
    }

    private static void push(String key, JSONObject timerConfig) throws Exception {
        // Wraps the timer's config under its key inside an outer object and pushes it through
        // IConfigManager, the path by which a timer's readConfig is reached.
        JSONObject config = new JSONObject().put("", new JSONObject().put(key, timerConfig));
        ServiceLocator.get(IConfigManager.class).updateConfig(config, true);
    }

    @Test
    public void ticksConfigAndActivityPauseResumeDriveTheTimer() throws Exception {
        Timer timer = new Timer("t1", 5, true);
        List<Long> heard = new ArrayList<>();
        AbstractLifecycleTimer.register(heard::add);
        // Registering calls the listener once right away, before any tick.
        assertEquals(1, heard.size());
        timer.initialize();
        assertFalse(timer.inBackground);

        JSONObject timerConfig = new JSONObject().put("", 1);
        push("t1", timerConfig);
        assertTrue(timer.enabled);
        assertSame(timerConfig, timer.read);

        timer.start();
        // start resets the timer once by itself, and each tick after the interval adds one more
        // reset.
        assertEquals(1, timer.resets);
        tick();
        assertEquals(2, timer.resets);
        assertTrue(heard.size() >= 2);

        activity.pause();
        assertTrue(timer.inBackground);
        tick();
        // While the timer is in the background the tick skips the reset, so the count stays at 2.
        assertEquals(2, timer.resets);

        activity.resume();
        assertFalse(timer.inBackground);
        // resume resets the timer at once, taking the count to 3 before the next tick gives 4.
        assertEquals(3, timer.resets);
        tick();
        assertEquals(4, timer.resets);
    }

    @Test
    public void initializeWithoutConfigKeyThrows() {
        assertThrows(IllegalStateException.class, () -> new Timer(null, 5, true).initialize());
    }

    @Test
    public void configOnlyAppliesToItsOwnKeyAndSwitchesOffUnlessOne() throws Exception {
        Timer timer = new Timer("t2", 5, true);
        timer.initialize();
        push("t2", new JSONObject().put("", 1));
        // An update that lacks the timer's key, or carries only another key, leaves enabled
        // unchanged. Only the timer's own key switches it: value 1 turned it on, and 2 turns it
        // off.
        ServiceLocator.get(IConfigManager.class).updateConfig(new JSONObject(), true);
        push("other", new JSONObject().put("", 0));
        assertTrue(timer.enabled);
        push("t2", new JSONObject().put("", 2));
        assertFalse(timer.enabled);
    }

    @Test
    public void ticksResetOnlyAStartedRegisteredTimerWithAnInterval() throws Exception {
        Timer unstarted = new Timer("t3", 5, true);
        // Even a tick time 1000 ms ahead does not reset a timer that was never started.
        unstarted.onTick(System.currentTimeMillis() + 1000);
        Timer noInterval = new Timer("t3", 0, true);
        Timer unregistered = new Timer("t3", 5, false);
        noInterval.start();
        unregistered.start();
        tick();
        assertEquals(0, unstarted.resets);
        // A timer with a zero interval, or one that does not register, gets only the reset from
        // start; ticks skip it.
        assertEquals(1, noInterval.resets);
        assertEquals(1, unregistered.resets);
    }

    @Test
    public void activityPauseAndResumeFollowStopInBackgroundAndStarted() throws Exception {
        Timer unstarted = new Timer("t4", 5, true);
        unstarted.initialize();
        activity.pause();
        activity.resume();
        // A timer that was never started ignores pause and resume.
        assertEquals(0, unstarted.resets);

        // With stop-in-background off, a paused timer is still marked in the background, yet it
        // resets on the tick: start plus one tick gives 2.
        DebugFlags.setStopInBackground(false);
        Timer keeps = new Timer("t4", 5, true);
        keeps.initialize();
        keeps.start();
        activity.pause();
        tick();
        assertTrue(keeps.inBackground);
        assertEquals(2, keeps.resets);
    }
}
