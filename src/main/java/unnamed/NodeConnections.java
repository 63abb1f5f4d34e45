/*
 * The per-node store that MutableIndexedNetwork edits: for each new edge it calls putValue on the
 * source's connections and putValueChecked on the target's, and removeKey and removeValue on the
 * same two when the edge goes.
 */
package unnamed;

import java.util.Set;

/**
 * The edges of one node of a network, each mapped to the node at its other end. An edge from this
 * node is put with {@link #putValue} and taken with {@link #removeKey}; an edge to this node is put
 * with {@link #putValueChecked} and taken with {@link #removeValue}.
 */
public interface NodeConnections<N, E> {

    Set<N> adjacentNodes();

    Set<N> predecessors();

    Set<N> successors();

    /**
     * Both edges from this node and edges to it.
     */
    Set<E> incidentEdges();

    Set<E> inEdges();

    Set<E> outEdges();

    /** The edges from this node to {@code node}. */
    Set<E> edgesConnecting(N node);

    /** The node at the other end of {@code edge}, an edge from this node. */
    N adjacentNode(E edge);

    /** Adds {@code edge} from this node to {@code successor}. */
    void putValue(E edge, N successor);

    /** Adds {@code edge} from {@code predecessor} to this node. */
    void putValueChecked(E edge, N predecessor, boolean isSelfLoop);

    /** Removes {@code edge} from this node; returns the node at its other end. */
    N removeKey(E edge);

    /** Removes {@code edge} to this node; returns the node at its other end. */
    N removeValue(E edge, boolean isSelfLoop);
}
