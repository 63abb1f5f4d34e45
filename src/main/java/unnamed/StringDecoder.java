/*
 * Returns each key unchanged: decode("x") gives "x" and decode(null) gives null.
 */
package unnamed;

/**
 * The first commit's string literals stand behind this call. Keys are given back as they are:
 * nothing is decoded here.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String key) {
        return key;
    }
}
