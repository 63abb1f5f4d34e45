/*
 * A read-only graph whose edges are NodePairs: node set, edges, direction and self-loop rule, plus
 * per-node neighbours, incident edges and degrees, and edge tests by endpoints.
 */
package unnamed;

import com.google.common.graph.ElementOrder;

import java.util.Set;

/** A graph of nodes whose edges are the pairs of nodes they connect. */
public interface NodeGraph<N> {

    Set<N> nodes();

    Set<NodePair<N>> edges();

    boolean isDirected();

    boolean allowsSelfLoops();

    ElementOrder<N> nodeOrder();

    Set<N> adjacentNodes(N node);

    Set<N> predecessorsOf(N node);

    Set<N> successorsOf(N node);

    Iterable<N> predecessors(N node);

    Iterable<N> successors(N node);

    Set<NodePair<N>> incidentEdges(N node);

    int degree(N node);

    int inDegree(N node);

    int outDegree(N node);

    boolean hasEdgeConnecting(N nodeU, N nodeV);

    boolean hasEdge(NodePair<N> endpoints);
}
