/*
 * Sends a position request to ConfigServer on a background thread and parses the JSON answer into
 * a PositionConfigBean with fastjson. The callback is then posted to the main thread after the
 * server's latency. A null answer becomes ERROR_NO_CONFIG, with the position id as the message. A
 * thrown exception becomes ERROR_REQUEST, with the exception's message. Every caller shares one
 * instance.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** Sends config requests to the config server in the background and answers their callbacks on the main thread. */
public final class AdDispatcher {

    /** The position is unknown to the config server. */
    public static final int ERROR_NO_CONFIG = -2;
    /** The request or its answer failed. */
    public static final int ERROR_REQUEST = -1;

    private static final AdDispatcher INSTANCE = new AdDispatcher();

    private AdDispatcher() {
    }

    /**
     * The context is ignored, so every caller gets the same instance.
     */
    public static AdDispatcher get(Context context) {
        return INSTANCE;
    }

    public void dispatch(AdRequest request) {
        TaskExecutor.runInBackground(() -> {
            PositionConfigBean config = null;
            // These defaults describe the case of no answer. They are used only if config stays
            // null.
            int code = ERROR_NO_CONFIG;
            String message = request.getPositionId();
            try {
                String json = ConfigServer.getInstance().request(request);
                if (json != null) {
                    config = JSON.parseObject(json, PositionConfigBean.class);
                }
            } catch (Exception e) {
                code = ERROR_REQUEST;
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null to the callback.
                message = String.valueOf(e.getMessage());
            }
            answer(request.getCallback(), config, code, message);
        });
    }

    private static void answer(AdLoadCallback callback, PositionConfigBean config, int code, String message) {
        // Exactly one of the two callbacks runs, on the main thread, after the delay ConfigServer
        // reports when the answer is posted.
        TaskExecutor.runOnMainDelayed(() -> {
            if (config != null) {
                callback.onConfigLoaded(config);
            } else {
                callback.onConfigFailed(code, message);
            }
        }, ConfigServer.getInstance().getLatencyMs());
    }

    /** The global config from the config server, or null when it has none. */
    public GlobalAdConfig fetchGlobalConfig() {
        String json = ConfigServer.getInstance().getGlobalConfig();
        // A missing global config gives null rather than an error.
        return json != null ? JSON.parseObject(json, GlobalAdConfig.class) : null;
    }
}
