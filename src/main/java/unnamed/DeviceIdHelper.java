/*
 * Returns ANDROID_ID when the system has one. Otherwise it returns a random UUID stored in private
 * preferences, so later calls get the same value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/** The device's id: Android's id, or one made once and kept in the SDK's preferences. */
public final class DeviceIdHelper {

    private static final String PREFS = "ad_sdk_device";
    private static final String KEY_ID = "device_id";

    private DeviceIdHelper() {
    }

    /**
     * Synchronized so two first calls in one process can't each create and store a different UUID.
     */
    public static synchronized String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background; the id is returned at once.
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
