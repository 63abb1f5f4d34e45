/*
 * Lets code ask for a boolean through get each time it needs one.
 */
package unnamed;

/** Gives a boolean value. */
public interface BooleanSource {

    boolean get();
}
