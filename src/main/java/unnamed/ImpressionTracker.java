/*
 * Writes a debug line per tracked item, prefixed with the track id and a running number from 1,
 * e.g. "abc #2 request".
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** Numbers what one load tracks (loaders made, requests sent) under its id, in the log. */
public class ImpressionTracker {

    private static final String TAG = "ImpressionTracker";
    private final String trackId;
    /**
     * Atomic, so concurrent track calls still get distinct numbers.
     */
    private final AtomicInteger count = new AtomicInteger();

    public ImpressionTracker(String trackId) {
        this.trackId = trackId;
    }

    public void track(Object what) {
        AdLog.debug(TAG, trackId + " #" + count.incrementAndGet() + ' ' + what);
    }
}
