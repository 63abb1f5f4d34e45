/*
 * Singleton that packs one ad record's arguments into a JSON object on the caller's thread, then
 * hands it to EventReporter.sendEvent under the ad_record event name.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Saves a record of each loaded or shown ad (its stat id, source, ad unit, type and time) through {@link EventReporter}. */
public final class ShowRecorder {

    private static final String EVENT = "ad_record";
    private static final ShowRecorder INSTANCE = new ShowRecorder();

    private ShowRecorder() {
    }

    public static ShowRecorder getInstance() {
        return INSTANCE;
    }

    public void record(boolean loaded, String statId, String platform, String sourcePosId, AdSource source, String codeId,
                       int adType, String placementId, boolean shown, long time) {
        try {
            JSONObject json = new JSONObject();
            json.put("loaded", loaded);
            json.put("statId", statId);
            json.put("platform", platform);
            json.put("sourcePosId", sourcePosId);
            // A null source stores null, which org.json treats as removing the key, so the record
            // then has no source entry.
            json.put("source", source != null ? source.getName() : null);
            json.put("codeId", codeId);
            json.put("adType", adType);
            json.put("placementId", placementId);
            json.put("shown", shown);
            json.put("time", time);
            EventReporter.sendEvent(EVENT, json);
        } catch (JSONException e) {
            // A JSON failure is only logged, and the record is then not sent.
            AdLog.error(null, e.getMessage());
        }
    }
}
