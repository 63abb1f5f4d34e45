package unnamed;

/** Base of the network implementations. */
public abstract class BaseNetwork<N, E> implements Network<N, E> {
}
