// Stand-in for the ad config server (a remote service that can't be had here): it serves each
// position's config JSON and the global config that it was given, after the latency it was given. A bid
// request (load type 1) gets only the position's bidding items priced above every last price the SDK sent.
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigServer {

    private static final ConfigServer INSTANCE = new ConfigServer();

    private final Map<String, String> positions = new ConcurrentHashMap<>();
    private volatile String globalConfig;
    private volatile AdRequest lastRequest;
    private volatile long latencyMs;

    private ConfigServer() {
    }

    public static ConfigServer getInstance() {
        return INSTANCE;
    }

    public void putPosition(String positionId, String configJson) {
        positions.put(positionId, configJson);
    }

    public void setGlobalConfig(String globalJson) {
        globalConfig = globalJson;
    }

    public String getGlobalConfig() {
        return globalConfig;
    }

    /** How long each answer takes. */
    public void setLatencyMs(long latencyMs) {
        this.latencyMs = latencyMs;
    }

    public long getLatencyMs() {
        return latencyMs;
    }

    /** The last request that was asked. */
    public AdRequest getLastRequest() {
        return lastRequest;
    }

    /** The config JSON of the request's position, or null when the position is unknown. */
    public String request(AdRequest request) throws JSONException {
        lastRequest = request;
        String json = positions.get(request.getPositionId());
        if (json == null || request.getLoadType() != 1) {
            return json;
        }
        Map<String, Double> last = request.getLastEcpmMap() != null ? request.getLastEcpmMap() : Collections.emptyMap();
        double floor = last.values().stream().mapToDouble(Double::doubleValue).max().orElse(-1);
        JSONObject config = new JSONObject(json);
        JSONArray items = config.optJSONArray("adConfig");
        JSONArray bids = new JSONArray();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.optBoolean("bidding") && item.optDouble("ecpmPrice") > floor) {
                bids.put(item);
            }
        }
        return config.put("adConfig", bids).toString();
    }
}
