/*
 * Callback for TickDispatcher, given System.currentTimeMillis() at each tick.
 */
package unnamed;

/** Hears the ticks of {@link TickDispatcher}: the current time in milliseconds. */
public interface TickListener {

    void onTick(long ms);
}
