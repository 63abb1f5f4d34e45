/*
 * Adds ints with saturation: add(Integer.MAX_VALUE, 1) stays Integer.MAX_VALUE instead of wrapping
 * negative.
 */
package unnamed;

import com.google.common.math.IntMath;

/** Int arithmetic that saturates instead of overflowing (Guava's IntMath). */
public final class SafeInts {

    private SafeInts() {
    }

    public static int add(int a, int b) {
        return IntMath.saturatedAdd(a, b);
    }
}
