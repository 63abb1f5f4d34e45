/*
 * Static forwarders: decode and get both return StringDecoder.decode's result, so each key comes
 * back unchanged.
 */
package unnamed;

/** Another name of {@link StringDecoder}: hands its keys on. */
public final class StringTable {

    private StringTable() {
    }

    public static String decode(String key) {
        return StringDecoder.decode(key);
    }

    public static String get(String key) {
        return StringDecoder.decode(key);
    }
}
