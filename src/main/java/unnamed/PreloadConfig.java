/*
 * Holds one immutable preload request: its scene, count, an optional eCPM floor and source, plus
 * the moment it was built.
 */
package unnamed;

import android.os.SystemClock;

/** A preload request: its scene, count, eCPM floor and source; started when made. */
public class PreloadConfig {

    private final String scene;
    private final int count;
    private final Double ecpmLimit;
    private final String source;
    /**
     * Set by the field initializer during construction, from the boot-relative clock, so
     * differences against later elapsedRealtime readings ignore wall-clock changes.
     */
    private final long startElapsed = SystemClock.elapsedRealtime();

    public PreloadConfig(String scene, int count, Double ecpmLimit, String source) {
        this.scene = scene;
        this.count = count;
        this.ecpmLimit = ecpmLimit;
        this.source = source;
    }

    public String getScene() {
        return scene;
    }

    public int getCount() {
        return count;
    }

    public Double getEcpmLimit() {
        return ecpmLimit;
    }

    public String getSource() {
        return source;
    }

    public long getStartElapsed() {
        return startElapsed;
    }
}
