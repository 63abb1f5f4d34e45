/*
 * A read-only network whose edges are objects of their own: its nodes and edges, direction,
 * whether parallel edges and self-loops are allowed, element orders, and each node's neighbours
 * and edges.
 */
package unnamed;

import com.google.common.graph.ElementOrder;

import java.util.Set;

/** A graph whose edges are objects of their own, each connecting two nodes. */
public interface Network<N, E> {

    Set<N> nodes();

    Set<E> edges();

    boolean isDirected();

    boolean allowsParallelEdges();

    boolean allowsSelfLoops();

    ElementOrder<N> nodeOrder();

    ElementOrder<E> edgeOrder();

    Set<N> adjacentNodes(N node);

    Set<N> predecessors(N node);

    Set<N> successors(N node);

    Set<E> incidentEdges(N node);

    Set<E> inEdges(N node);

    Set<E> outEdges(N node);

    NodePair<N> incidentNodes(E edge);

    Set<E> edgesConnecting(N nodeU, N nodeV);
}
