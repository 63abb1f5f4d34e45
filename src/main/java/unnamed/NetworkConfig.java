/*
 * Collects a network's settings through chained setters: direction, fixed at construction;
 * parallel edges and self-loops, both off by default; element orders, insertion order by default;
 * and expected sizes. Order wraps an ElementOrder so the network can ask it for maps of the
 * matching kind.
 */
package unnamed;

import com.google.common.base.Optional;
import com.google.common.collect.Maps;
import com.google.common.graph.ElementOrder;

import java.util.Map;
import java.util.TreeMap;

/** The properties a network is built with. */
public final class NetworkConfig<N, E> {

    final boolean directed;
    boolean allowsParallelEdges;
    boolean allowsSelfLoops;
    Order<N> nodeOrder = new Order<N>(ElementOrder.<N>insertion());
    Order<E> edgeOrder = new Order<E>(ElementOrder.<E>insertion());
    /**
     * Absent means no size hint was given.
     */
    Optional<Integer> expectedNodeCount = Optional.absent();
    Optional<Integer> expectedEdgeCount = Optional.absent();

    public NetworkConfig(boolean directed) {
        this.directed = directed;
    }

    public NetworkConfig<N, E> allowsParallelEdges(boolean allows) {
        allowsParallelEdges = allows;
        return this;
    }

    public NetworkConfig<N, E> allowsSelfLoops(boolean allows) {
        allowsSelfLoops = allows;
        return this;
    }

    public NetworkConfig<N, E> nodeOrder(ElementOrder<N> order) {
        nodeOrder = new Order<N>(order);
        return this;
    }

    /** An element order that makes the maps it asks for. */
    static final class Order<T> {

        private final ElementOrder<T> order;

        Order(ElementOrder<T> order) {
            this.order = Checks.checkNotNull(order);
        }

        <K extends T, V> Map<K, V> createMap(int expectedSize) {
            // SORTED gives a TreeMap over the order's comparator and ignores expectedSize;
            // UNORDERED gives a HashMap sized for it; insertion and any other type give a
            // LinkedHashMap, which keeps insertion order.
            switch (order.type()) {
                case UNORDERED:
                    return Maps.newHashMapWithExpectedSize(expectedSize);
                case SORTED:
                    return new TreeMap<K, V>(order.comparator());
                default:
                    return Maps.newLinkedHashMapWithExpectedSize(expectedSize);
            }
        }

        @SuppressWarnings("unchecked")
        <T1 extends T> ElementOrder<T1> cast() {
            // Not checked at run time, so callers must pick a T1 the order can handle.
            return (ElementOrder<T1>) order;
        }
    }
}
