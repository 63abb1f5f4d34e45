/*
 * Keeps every event passed to save as one row of a single SQLite table, holding its name, its JSON
 * payload as text and the time it was saved, and getEvents reads them all back in insertion order.
 * getInstance hands out one helper per application context and makes a new one when that context
 * changes, so callers must go through it rather than the private constructor. The table is made in
 * onCreate at database version 1.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The SDK's local store of saved events (name, payload, time), kept in the app's SQLite database. */
public final class EventStore extends SQLiteOpenHelper {

    /** One saved event. */
    public static final class Event {
        public final String name;
        public final JSONObject payload;
        public final long time;

        Event(String name, JSONObject payload, long time) {
            this.name = name;
            this.payload = payload;
            this.time = time;
        }
    }

    private static final String TABLE = "events";
    /**
     * The shared helper, replaced whenever getInstance sees a different application context.
     */
    private static EventStore instance;

    private final Context appContext;

    private EventStore(Context appContext) {
        super(appContext, "ad_sdk_events.db", null, 1);
        this.appContext = appContext;
    }

    /** The store of this app context: a new context (the SDK started again) gets its own. */
    public static synchronized EventStore getInstance(Context context) {
        // Falls back to the given context itself when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compared by identity, so any other context object makes a new helper.
        if (instance == null || instance.appContext != app) {
            instance = new EventStore(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id gives getEvents its order; payload and time may not be null, name
        // may.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT, payload TEXT NOT NULL, time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(String event, JSONObject payload) {
        ContentValues values = new ContentValues();
        values.put("name", event);
        values.put("payload", payload.toString());
        // The wall-clock milliseconds at saving, not a time taken from the payload.
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** Every saved event, oldest first. */
    public List<Event> getEvents() {
        List<Event> events = new ArrayList<>();
        // The JSONException catch is outside the loop, so a row whose payload is not valid JSON
        // ends the reading: events read before it are returned and later ones are not.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"name", "payload", "time"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                events.add(new Event(cursor.getString(0), new JSONObject(cursor.getString(1)), cursor.getLong(2)));
            }
        } catch (JSONException e) {
            AdLog.error(null, e.getMessage());
        }
        return events;
    }
}
