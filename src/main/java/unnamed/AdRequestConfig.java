/*
 * Holds the host's per-request settings as mutable fields. Scene and extra stay until they are set
 * again, while skipHighEcpm is a one-shot flag that reset turns back to false.
 */
package unnamed;

import org.json.JSONObject;

/** The host's settings for one request: its scene, extra report params, and whether to skip the high-eCPM cache once. */
public class AdRequestConfig {

    private String scene;
    private JSONObject extra;
    private boolean skipHighEcpm;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public boolean isSkipHighEcpm() {
        return skipHighEcpm;
    }

    public void setSkipHighEcpm(boolean skipHighEcpm) {
        this.skipHighEcpm = skipHighEcpm;
    }

    /** Clears the one-shot setting before the config serves a new request. */
    public void reset() {
        // Only the flag is cleared; scene and extra stay for the next request.
        skipHighEcpm = false;
    }
}
