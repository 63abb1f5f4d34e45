/*
 * Holds a bid's details as key and value pairs; the outer class only groups them and cannot be
 * instantiated.
 */
package unnamed;

/** Details of a bid. */
public final class BidDetail {

    private BidDetail() {
    }

    /** One detail: a key and its value. */
    public static class Item {
        private final String key;
        private final String value;

        public Item(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getSummary() {
            // E.g. key "price" and value "3.5" give "price=3.5"; a null part shows as "null".
            return key + "=" + value;
        }
    }
}
