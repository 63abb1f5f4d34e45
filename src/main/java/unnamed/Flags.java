/*
 * Reads a JVM system property as a flag: true only when it exists and equals "true", ignoring
 * case.
 */
package unnamed;

/** Flags that the program sets as system properties ("true" when set). */
public final class Flags {

    private Flags() {
    }

    public static boolean isSet(String name) {
        return Boolean.getBoolean(name);
    }
}
