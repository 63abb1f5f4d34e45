/*
 * Function from a primitive boolean to a value of type U.
 */
package unnamed;

/** Maps a boolean value to another value. */
public interface ValueMapper<U> {

    U apply(boolean value);
}
