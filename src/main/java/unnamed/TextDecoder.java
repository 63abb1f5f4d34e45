/*
 * Forwards decode to StringDecoder, so each key comes back unchanged.
 */
package unnamed;

/** Another name of {@link StringDecoder}: hands its keys on. */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(String key) {
        return StringDecoder.decode(key);
    }
}
