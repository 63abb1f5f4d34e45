/*
 * Wraps one private SharedPreferences file named at construction; missing numbers read as 0,
 * missing booleans as the caller's default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** A small store of values in one of the app's preference files. */
public final class PrefStore {

    private final SharedPreferences prefs;

    public PrefStore(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app.
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a following read
        // sees the value while the disk write may still be pending.
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
