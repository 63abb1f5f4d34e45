/*
 * Callback that receives a primitive boolean and returns nothing.
 */
package unnamed;

/** Takes a boolean value. */
public interface ValueConsumer {

    void accept(boolean value);
}
