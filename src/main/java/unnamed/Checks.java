/*
 * Thin pass-throughs so callers share one set of checks. Each throws as Guava does:
 * IllegalArgumentException, IllegalStateException or VerifyException, and NullPointerException for
 * nulls.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.base.Verify;

/** Argument and state checks, handing on to Guava's Preconditions and Verify. */
public final class Checks {

    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T checkNonNull(T reference) {
        // Same as checkNotNull under another name.
        return checkNotNull(reference);
    }

    public static void checkArgument(boolean expression, String template, Object arg) {
        // Guava fills each %s in the template with arg, and only when the check fails.
        Preconditions.checkArgument(expression, template, arg);
    }

    public static void checkValid(boolean expression, String message) {
        Preconditions.checkArgument(expression, message);
    }

    public static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }

    public static void verify(boolean expression) {
        Verify.verify(expression);
    }
}
