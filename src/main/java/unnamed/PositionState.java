/*
 * A mutable bean passed between the steps of one request's loading; no field is guarded, so
 * sharing it across threads needs outside locking.
 */
package unnamed;

/** The state of one request of a position: its times, counters, chain type and stat record. */
public class PositionState {

    private String uuid;
    /**
     * Numbers start at zero, flags at false and references at null until their setters run.
     */
    private long requestTime;
    private long loadTime;
    private String chainType;
    private int requestCount;
    private int attemptCount;
    /**
     * Has no setter of its own; setValue writes it.
     */
    private int retryCount;
    private boolean shown;
    private boolean done;
    private boolean chainPending;
    private StatData statData;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public String getChainType() {
        return chainType;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** The value a caller sets on the state is its retry count. */
    public void setValue(int value) {
        // The only write of retryCount, read back by getRetryCount.
        this.retryCount = value;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isChainPending() {
        return chainPending;
    }

    public void setChainPending(boolean chainPending) {
        this.chainPending = chainPending;
    }

    public StatData getStatData() {
        return statData;
    }

    public void setStatData(StatData statData) {
        this.statData = statData;
    }
}
