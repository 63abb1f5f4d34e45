/*
 * Parses digits in a radix into a long once, at construction; "ff" in radix 16 gives 255.
 */
package unnamed;

/** A number written in digits of some radix. */
public final class RadixNumber {

    private final long value;

    public RadixNumber(String digits, int radix) {
        this.value = Long.parseLong(digits, radix);
    }

    public long getValue() {
        return value;
    }
}
