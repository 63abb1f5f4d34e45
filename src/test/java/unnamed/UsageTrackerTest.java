/*
 * Exercises UsageTracker's preference-backed state: a counter with its default and exhaustion
 * check, a flag, and a stored time turned into whole elapsed hours. The last test writes that time
 * straight through PrefStore so that it can control the value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsageTrackerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void countersAreKeptInPreferences() {
        // With nothing stored, the default 86400 comes back, yet the counter already counts as
        // exhausted.
        assertEquals(86400, UsageTracker.getCounterOrDefault(context));
        assertTrue(UsageTracker.isCounterExhausted(context));
        UsageTracker.setCounter(context, 2);
        // 2 less one gives 1, which both getters read the same and which is not exhausted.
        UsageTracker.decrementCounter(context);
        assertEquals(1, UsageTracker.getCounter(context));
        assertEquals(1, UsageTracker.getCounterOrDefault(context));
        assertFalse(UsageTracker.isCounterExhausted(context));
        UsageTracker.setCounterValue(context, 0);
        assertTrue(UsageTracker.isCounterExhausted(context));
    }

    @Test
    public void dateCheckWithNothingStoredClearsTheFlagAndRecordsTheTime() {
        assertFalse(UsageTracker.isFlagSet(context));
        long before = System.currentTimeMillis();
        UsageTracker.resetIfDateChanged(context);
        assertTrue(UsageTracker.getStoredTimestamp(context) >= before);
        assertEquals(0, UsageTracker.getElapsedHours(context));
    }

    @Test
    public void storedTimeGivesElapsedHours() {
        PrefStore store = new PrefStore(context, StringDecoder.decode(""));
        // Three hours and one minute back, so the whole hours still come out at 3 even if the test
        // runs a little slow.
        long threeHoursAgo = System.currentTimeMillis() - 3 * 3600_000L - 60_000L;
        store.putLong(StringDecoder.decode(""), threeHoursAgo);
        assertEquals(3, UsageTracker.getElapsedHours(context));
        // A time is already stored, so neither this call nor the date check below may replace it.
        UsageTracker.recordIfUnset(context);
        // the (blank) date pattern formats every day alike: nothing is reset
        UsageTracker.resetIfDateChanged(context);
        assertEquals(threeHoursAgo, UsageTracker.getStoredTime(context));
        // A negative stored time reads as 0 through the safe getter, and elapsed hours then come
        // out at 0.
        store.putLong(StringDecoder.decode(""), -5L);
        assertEquals(0, UsageTracker.getSafeStoredTime(context));
        assertEquals(0, UsageTracker.getElapsedHours(context));
    }
}
