/*
 * Holds a title, description and extras object and renders them as a JSONObject under four keys
 * from StringTable, reporting a fixed category and subtype; availability follows a flag lookup.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 固定的 Json 样例
 */
public final class JsonPayload implements JsonSource {

    public String title;

    public String description;

    public JSONObject extras;

    public JSONObject json;

    /**
     * Constructor
     * @param title 标题
     * @param description 描述
     * @param extras extras
     */
    public JsonPayload(String title, String description, JSONObject extras) {
        this.title = title;
        this.description = description;
        this.extras = extras;
        this.json = null;
    }

    @Nullable
    @Override
    public final JSONObject toJson() {
        try {
            // Created once and reused: later calls overwrite the same four keys in the same object
            // and return it, so edits made by a caller stay visible.
            if (json == null) {
                json = new JSONObject();
            }
            json.put(StringTable.decode(""),
                     StringTable.decode(""));
            json.put(StringTable.decode(""),
                     title);
            json.put(StringTable.decode(""),
                     description);
            json.put(StringTable.decode(""),
                     extras);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final String getCategory() {
        return StringTable.decode("");
    }

    @Override
    public final String getSubtype() {
        return StringTable.decode("");
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isAvailable() {
        return Flags.isSet(StringTable.decode(""));
    }
}
