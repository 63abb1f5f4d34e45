/*
 * Holds an edge's two non-null endpoints and whether their order counts. Equality and hashing
 * follow that flag: ordered pairs match only end to end, unordered ones also match reversed. of
 * picks the kind from a network's direction.
 */
package unnamed;

import java.util.Objects;

/** The two endpoints of an edge: ordered (source, target) in a directed graph, else unordered. */
public final class NodePair<N> {

    private final N nodeU;
    private final N nodeV;
    private final boolean ordered;

    private NodePair(N nodeU, N nodeV, boolean ordered) {
        this.nodeU = Checks.checkNotNull(nodeU);
        this.nodeV = Checks.checkNotNull(nodeV);
        this.ordered = ordered;
    }

    public static <N> NodePair<N> ordered(N source, N target) {
        return new NodePair<N>(source, target, true);
    }

    public static <N> NodePair<N> unordered(N nodeU, N nodeV) {
        return new NodePair<N>(nodeU, nodeV, false);
    }

    /** The endpoints as {@code network} orders them. */
    public static <N> NodePair<N> of(Network<?, ?> network, N nodeU, N nodeV) {
        return network.isDirected() ? ordered(nodeU, nodeV) : unordered(nodeU, nodeV);
    }

    public N nodeU() {
        return nodeU;
    }

    public N nodeV() {
        return nodeV;
    }

    /** The source of an ordered pair. */
    public N source() {
        return nodeU;
    }

    /** The target of an ordered pair. */
    public N target() {
        return nodeV;
    }

    public boolean isOrdered() {
        return ordered;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NodePair)) {
            return false;
        }
        NodePair<?> other = (NodePair<?>) obj;
        // An ordered and an unordered pair are never equal, even over the same nodes.
        if (ordered != other.ordered) {
            return false;
        }
        if (nodeU.equals(other.nodeU) && nodeV.equals(other.nodeV)) {
            return true;
        }
        // Unordered (a, b) equals unordered (b, a); ordered (a, b) does not equal ordered (b, a).
        return !ordered && nodeU.equals(other.nodeV) && nodeV.equals(other.nodeU);
    }

    @Override
    public int hashCode() {
        // The sum is symmetric, so (a, b) and (b, a) hash alike, as equals needs.
        return ordered ? Objects.hash(nodeU, nodeV) : nodeU.hashCode() + nodeV.hashCode();
    }
}
