/*
 * Static helpers for report params: a fixed system name, a width and height corrected for screen
 * rotation, and a shallow JSON merge.
 */
package unnamed;

import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Device facts for the reports' common params, and merging of report fields. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getSystemName() {
        return "Android";
    }

    /** The width in the device's natural orientation, from a size measured at the given rotation. */
    public static int getScreenWidth(int rotation, int width, int height) {
        // Example: 1920 by 1080 measured at ROTATION_90 gives width 1080 and height 1920; at
        // ROTATION_0 or ROTATION_180 the size is kept.
        return isSideways(rotation) ? height : width;
    }

    public static int getScreenHeight(int rotation, int width, int height) {
        return isSideways(rotation) ? width : height;
    }

    private static boolean isSideways(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    /** Copies every field of {@code from} into {@code to}, replacing fields of the same name. */
    public static void mergeJson(JSONObject from, JSONObject to) {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                // A key that put rejects is logged and skipped, and the remaining keys are still
                // copied.
                AdLog.warn(null, e.getMessage());
            }
        }
    }
}
