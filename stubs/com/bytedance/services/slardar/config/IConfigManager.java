// Stand-in for the APM SDK's config service IConfigManager, which is not served here: it keeps its
// listeners and hands them the config JSON it is given (as the APM's config server would send it).
package com.bytedance.services.slardar.config;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConfigChangeListener;

public class IConfigManager {

    private final List<ConfigChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void registerConfigListener(ConfigChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void updateConfig(JSONObject config, boolean fromServer) {
        for (ConfigChangeListener listener : listeners) {
            listener.applyConfig(config, fromServer);
        }
    }
}
