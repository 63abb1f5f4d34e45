/*
 * Persists a counter, a flag and several timestamps through PrefStore. Every storage call creates
 * a new PrefStore with a decoded store name and uses decoded key names, so the class itself holds
 * no state. resetIfDateChanged compares the stored timestamp with the current time under a decoded
 * date pattern. When nothing positive is stored, or the two times format differently, it clears
 * the flag through setFlagAndRecord, which also stamps the current time.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

public class UsageTracker {

    public static void resetIfDateChanged(Context context) {
        long last = getStoredTimestamp(context);
        // A stored value of zero or below counts as never recorded and clears the flag at once.
        if (last <= 0) {
            setFlagAndRecord(context, false);
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
                // The two times count as the same only when the pattern formats both to equal
                // strings. Any difference clears the flag, while equal text leaves storage
                // untouched.
                if (!sdf.format(last).equals(sdf.format(System.currentTimeMillis()))) {
                    setFlagAndRecord(context, false);
                }
            } catch (Exception e) {
                // a failing date format leaves the stored state unchanged
            }
        }
    }

    public static void setCounter(Context context, int val) {
        new PrefStore(context, StringDecoder.decode("")).putInt(StringDecoder.decode(""), val);
    }

    public static long getStoredTimestamp(Context context) {
        return new PrefStore(context, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
    }

    /**
     * Reads through getCounter and writes through setCounter with no floor, so a read of 0 stores
     * -1.
     */
    public static void decrementCounter(Context context) {
        setCounter(context, getCounter(context) - 1);
    }

    public static long getStoredTime(Context context) {
        return new PrefStore(context, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
    }

    public static boolean isFlagSet(Context context) {
        return new PrefStore(context, StringDecoder.decode("")).getBoolean(StringDecoder.decode(""), false);
    }

    public static int getCounter(Context context) {
        return new PrefStore(context, StringDecoder.decode("")).getInt(StringDecoder.decode(""));
    }

    public static void recordCheckTime(Context context) {
        new PrefStore(context, StringDecoder.decode("")).putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    /**
     * Negative stored values are clamped, so -5 becomes 0 while 1200 passes through.
     */
    public static long getSafeStoredTime(Context context) {
        return Math.max(new PrefStore(context, StringDecoder.decode("")).getLong(StringDecoder.decode("")), 0L);
    }

    public static long getStoredLong(Context context) {
        return new PrefStore(context, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
    }

    public static void setFlagAndRecord(Context context, boolean val) {
        new PrefStore(context, StringDecoder.decode("")).putBoolean(StringDecoder.decode(""), val);
        recordLastCheckTime(context);
    }

    public static void recordStartTime(Context context) {
        new PrefStore(context, StringDecoder.decode("")).putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    public static int getCounterOrDefault(Context context) {
        int value = new PrefStore(context, StringDecoder.decode("")).getInt(StringDecoder.decode(""));
        // Any value of zero or below falls back to 86400, while a stored 30 is returned as 30.
        return value > 0 ? value : 86400;
    }

    public static void setCounterValue(Context context, int val) {
        new PrefStore(context, StringDecoder.decode("")).putInt(StringDecoder.decode(""), val);
    }

    public static boolean isCounterExhausted(Context context) {
        return getCounter(context) <= 0;
    }

    public static void recordLastCheckTime(Context context) {
        new PrefStore(context, StringDecoder.decode("")).putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    public static void recordIfUnset(Context context) {
        PrefStore store = new PrefStore(context, StringDecoder.decode(""));
        // Only a non-positive stored value is overwritten, so an earlier positive time is kept
        // across calls.
        if (store.getLong(StringDecoder.decode("")) <= 0) {
            store.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }
    }

    public static int getElapsedHours(Context context) {
        long start = getSafeStoredTime(context);
        if (start <= 0) return 0;
        // Integer division truncates: a start 10,000,000 ms ago gives 10,000 s and then 2 hours,
        // not 2.78. A start later than now gives a negative span that truncates toward zero.
        return (int) ((System.currentTimeMillis() - start) / 1000 / 3600);
    }

}
