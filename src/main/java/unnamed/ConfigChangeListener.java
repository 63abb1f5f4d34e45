/*
 * Gets the whole config object and whether the server just sent it.
 */
package unnamed;

import org.json.JSONObject;

/** Hears the config JSON that the APM's IConfigManager is given. */
public interface ConfigChangeListener {

    void applyConfig(JSONObject config, boolean updateFromServer);
}
