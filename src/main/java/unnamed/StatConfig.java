/*
 * Immutable wrapper around one session string, which StatReporter.reportShowFailed copies into
 * records.
 */
package unnamed;

/** A position's stat settings: the session its reports belong to. */
public class StatConfig {

    private final String sessionInfo;

    public StatConfig(String sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public String getSessionInfo() {
        return sessionInfo;
    }
}
