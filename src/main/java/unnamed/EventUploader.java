package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Uploads an ad event (its type, position, source, placement and message) to the stat server through {@link EventReporter}. */
public final class EventUploader {

    private static final String EVENT = "ad_event";
    private static final EventUploader INSTANCE = new EventUploader();

    private EventUploader() {
    }

    public static EventUploader with(Context context) {
        return INSTANCE;
    }

    public void upload(int type, String positionId, String sourceId, String placementId, String message) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("positionId", positionId);
            json.put("sourceId", sourceId);
            json.put("placementId", placementId);
            json.put("message", message);
            EventReporter.InstanceHolder.getInstance().sendAndUpload(EVENT, json);
        } catch (JSONException e) {
            AdLog.error(null, e.getMessage());
        }
    }
}
