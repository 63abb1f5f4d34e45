package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * a static class that takes a string and produces a RadixNumber.
 */
public final class RadixNumberParser {

    /**
     * <p>Takes an input string and produces a RadixNumber.  If the string starts with
     * one of two base-16 prefixes or one of two base-2 prefixes, its first two
     * characters are dropped and the remainder is read in that base; any other
     * string is read whole in base 10.</p>
     * <p><strong>PRECONDITION:</strong> s != null</p>
     * @param s The string to be turned into a RadixNumber.
     * @return the resultant RadixNumber.
     */
    @NotNull
    public static RadixNumber parse(@NotNull final String s) {
        RadixNumber result;
        if (StringMatching.startsWith(s,
                                 StringTable.decode(""),
                                 false, 2, null) || StringMatching.startsWith(s,
                                                            StringTable.decode(""),
                                                            false, 2, null)) {
            result = new RadixNumber(s.substring(2),
                                              16);
        } else if (StringMatching.startsWith(s,
                                          StringTable.decode(""),
                                          false, 2, null) || StringMatching.startsWith(s,
                                                                              StringTable.decode(""),
                                                                              false, 2, null)) {
            result = new RadixNumber(s.substring(2),
                                              2);
        } else {
            result = new RadixNumber(s,
                                              10);
        }
        return result;
    }
}
