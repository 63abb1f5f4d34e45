/*
 * Carries one position's config request, fixed once built, into BidTaskQueue, which reads its
 * package-private fields directly. A Builder collects the values, and build copies them into final
 * fields, so later builder calls don't change a task already built. The strategy constants pick
 * how the position is served. strategyName turns a strategy number into a log label, and
 * skipsQueue turns it into a yes or no.
 */
package unnamed;

/** One config request of a position, run by {@link BidTaskQueue}. */
public class BidTask {

    public static final int STRATEGY_WATERFALL = 0;
    public static final int STRATEGY_BID = 1;
    /** Served from the local config: a cache hit asks the server for nothing more. */
    public static final int STRATEGY_LOCAL = 2;

    final String rawPositionId;
    final String positionId;
    final String requestId;
    /**
     * Floor price for the returned config: BidTaskQueue keeps only the items priced at or above
     * it, and null keeps every item.
     */
    final Double ecpmLimit;
    final int requestType;
    final int strategyType;
    /**
     * Hears the outcome once: the filtered or cached config on success, or the error code and
     * message on failure. It may be null, and the result is then dropped.
     */
    final AdLoadCallback callback;

    private BidTask(Builder builder) {
        rawPositionId = builder.rawPositionId;
        positionId = builder.positionId;
        requestId = builder.requestId;
        ecpmLimit = builder.ecpmLimit;
        requestType = builder.requestType;
        strategyType = builder.strategyType;
        callback = builder.callback;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static String strategyName(int strategyType) {
        switch (strategyType) {
            case STRATEGY_WATERFALL:
                return "waterfall";
            case STRATEGY_BID:
                return "bid";
            case STRATEGY_LOCAL:
                return "local";
            default:
                // Unknown numbers fall through to their decimal text, so strategyName(7) logs as
                // "7" rather than failing.
                return String.valueOf(strategyType);
        }
    }

    /** Whether a position of this strategy leaves its config as it is after a cache hit. */
    public static boolean skipsQueue(int strategyType) {
        return strategyType == STRATEGY_LOCAL;
    }

    public static class Builder {
        private String rawPositionId;
        private String positionId;
        private String requestId;
        private Double ecpmLimit;
        private int requestType;
        /**
         * Left unset, this stays 0, which is STRATEGY_WATERFALL.
         */
        private int strategyType;
        private AdLoadCallback callback;

        public Builder rawPositionId(String rawPositionId) {
            this.rawPositionId = rawPositionId;
            return this;
        }

        public Builder positionId(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public Builder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder ecpmLimit(Double ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
            return this;
        }

        public Builder requestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder strategyType(int strategyType) {
            this.strategyType = strategyType;
            return this;
        }

        public Builder callback(AdLoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public BidTask build() {
            return new BidTask(this);
        }
    }
}
