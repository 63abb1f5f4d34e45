/*
 * Wraps an event name and payload into one JSON body and hands it to a stat server set through
 * connect(). Until connect() runs, reports are logged and dropped.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Uploads realtime events to the stat server that the SDK's start connected. */
public final class RealtimeReporter {

    private static final RealtimeReporter INSTANCE = new RealtimeReporter();

    private volatile StatServer server;

    private RealtimeReporter() {
    }

    public static RealtimeReporter getInstance() {
        return INSTANCE;
    }

    void connect(StatServer statServer) {
        server = statServer;
    }

    public void report(Context context, String event, JSONObject payload) {
        // The volatile field is read once, so the null check and the call use the same server even
        // if connect() runs meanwhile.
        StatServer target = server;
        if (target == null) {
            AdLog.warn(null, "stat server not connected, event not uploaded");
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("event", event);
            body.put("data", payload);
            target.receive(context.getPackageName(), body.toString());
        } catch (JSONException e) {
            AdLog.error(null, "upload failed: " + e.getMessage());
        }
    }
}
