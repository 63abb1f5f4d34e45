/*
 * Holds one random UUID, made when the class loads and returned unchanged for the life of the
 * process.
 */
package unnamed;

import java.util.UUID;

/** The id of this run of the app: made once per process. */
public final class SessionHelper {

    private static final String SESSION_ID = UUID.randomUUID().toString();

    private SessionHelper() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
