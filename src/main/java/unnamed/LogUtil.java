/*
 * Forwards to AdLog.debug with the same tag and message.
 */
package unnamed;

/** Another name of {@link AdLog}'s debug log. */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        AdLog.debug(tag, msg);
    }
}
