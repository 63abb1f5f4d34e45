/*
 * Prefix test through String.regionMatches: startsWith("ABC", "ab", true, 2, null) is true, and a
 * length of 0 matches any string. A null s throws.
 */
package unnamed;

/** Prefix checks on strings. */
public final class StringMatching {

    private StringMatching() {
    }

    /**
     * Whether {@code s} starts with the first {@code length} characters of {@code prefix}; a prefix
     * shorter than that matches nothing. The last argument is not read: callers pass null.
     */
    public static boolean startsWith(String s, String prefix, boolean ignoreCase, int length, Object unused) {
        return s.regionMatches(ignoreCase, 0, prefix, 0, length);
    }
}
