/*
 * Stores a directed node's edges in two maps: in maps an edge to its predecessor, and out maps an
 * edge to its successor. Every query is built from these maps, and the union methods return Guava
 * views that follow later changes.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Set;

/** The connections of a directed node: its in-edges and out-edges, each with the node at the other end. */
public final class DirectedNodeConnections<N, E> implements NodeConnections<N, E> {

    private final SoftValueBiMap<N, E> in = SoftValueBiMap.createEmpty();
    private final SoftValueBiMap<N, E> out = SoftValueBiMap.createEmpty();

    @Override
    public Set<N> adjacentNodes() {
        return Sets.union(predecessors(), successors());
    }

    @Override
    public Set<N> predecessors() {
        return in.valueSet();
    }

    @Override
    public Set<N> successors() {
        return out.valueSet();
    }

    @Override
    public Set<E> incidentEdges() {
        return Sets.union(inEdges(), outEdges());
    }

    @Override
    public Set<E> inEdges() {
        return in.incidentEdges();
    }

    @Override
    public Set<E> outEdges() {
        return out.incidentEdges();
    }

    @Override
    public Set<E> edgesConnecting(N node) {
        // Only out-edges are searched, so this gives the edges leading from this node to the given
        // one.
        return out.keysOf(node);
    }

    @Override
    public N adjacentNode(E edge) {
        return out.adjacentNode(edge);
    }

    @Override
    public void putValue(E edge, N successor) {
        out.putValue(edge, successor);
    }

    @Override
    public void putValueChecked(E edge, N predecessor, boolean isSelfLoop) {
        // The self-loop flag is ignored; the edge is simply recorded as an in-edge.
        in.putValue(edge, predecessor);
    }

    @Override
    public N removeKey(E edge) {
        return out.removeKey(edge);
    }

    @Override
    public N removeValue(E edge, boolean isSelfLoop) {
        // Removes from the in map only; removeKey is its out-edge counterpart.
        return in.removeKey(edge);
    }
}
