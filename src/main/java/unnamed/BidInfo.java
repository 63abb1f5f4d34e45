/*
 * Groups the type for a bid's winner; Result's fields are public and mutable, with nothing set by
 * a constructor.
 */
package unnamed;

/** What a bid gave. */
public final class BidInfo {

    private BidInfo() {
    }

    /** The bid's winner: its source, placement, price, floor, extra and detail. */
    public static class Result {
        public String source;
        public String placement;
        public double price;
        public double floor;
        public String extra;
        public BidDetail.Item detail;
    }
}
