/*
 * Turns each load or show outcome of a position into a JSON object with positionId, code and
 * detail, and sends it through EventReporter.sendEvent under one of four event names. Every call
 * is silently dropped until SdkEnv reports that it is initialized.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import org.json.JSONException;
import org.json.JSONObject;

/** Saves each position's load and show outcomes as events through {@link EventReporter}, once the SDK is started. */
public final class LoadTracker {

    private static final String LOADED = "ad_loaded";
    private static final String LOAD_FAILED = "ad_load_failed";
    private static final String SHOWED = "ad_showed";
    private static final String SHOW_FAILED = "ad_show_failed";

    private LoadTracker() {
    }

    private static void send(String event, String positionId, Object code, String detail) {
        if (!SdkEnv.isInitialized()) {
            return; // nothing is reported before the SDK has its context
        }
        try {
            JSONObject json = new JSONObject();
            json.put("positionId", positionId);
            // JSONObject.put with a null value removes the key, so a null code or detail is left
            // out of the event.
            json.put("code", code);
            json.put("detail", detail);
            EventReporter.sendEvent(event, json);
        } catch (JSONException e) {
            AdLog.error(null, e.getMessage());
        }
    }

    public static void onLoaded(String positionId, AdLoader loader) {
        // A loaded ad sends the loader's eCPM as code and its placement id as detail; a null
        // loader sends neither.
        send(LOADED, positionId, loader != null ? loader.getEcpm() : null, loader != null ? loader.getSourceInfo().getPlacementId() : null);
    }

    public static void onLoadFailed(String positionId, String errorMsg) {
        send(LOAD_FAILED, positionId, null, errorMsg);
    }

    public static void onShowed(String positionId) {
        send(SHOWED, positionId, null, null);
    }

    public static void onShowFailed(String positionId, AdError error) {
        // The error is dereferenced, so a null error throws; its code and message fill the two
        // fields.
        send(SHOW_FAILED, positionId, error.getCode(), error.getMessage());
    }
}
