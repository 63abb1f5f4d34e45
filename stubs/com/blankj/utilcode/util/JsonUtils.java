// Stand-in for com.blankj.utilcode.util.JsonUtils (served only as an AAR whose dependencies are not
// served here): formatJson, handing on to org.json.
package com.blankj.utilcode.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    private JsonUtils() {
    }

    /** The JSON text indented by 4; text that is not JSON comes back as it is. */
    public static String formatJson(String json) {
        try {
            String text = json.trim();
            return text.startsWith("[") ? new JSONArray(text).toString(4) : new JSONObject(text).toString(4);
        } catch (JSONException e) {
            return json;
        }
    }
}
