// Stand-in for the SDK's stat server (a remote service that can't be had here): it receives the
// events that RealtimeReporter uploads and keeps them so that they can be read back.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatServer {

    /** One received upload. */
    public static final class Upload {
        public final String app;
        public final String event;
        public final JSONObject payload;

        Upload(String app, String event, JSONObject payload) {
            this.app = app;
            this.event = event;
            this.payload = payload;
        }
    }

    private static final StatServer INSTANCE = new StatServer();

    private final List<Upload> uploads = new CopyOnWriteArrayList<>();

    private StatServer() {
    }

    public static StatServer getInstance() {
        return INSTANCE;
    }

    /** Receives one upload body: {"event": name, "data": payload}. */
    public void receive(String app, String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        uploads.add(new Upload(app, json.getString("event"), json.getJSONObject("data")));
    }

    public List<Upload> getUploads() {
        return new ArrayList<>(uploads);
    }
}
