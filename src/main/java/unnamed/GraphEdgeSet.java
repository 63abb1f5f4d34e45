/*
 * Presents the endpoint pairs that touch one node as a read-only set, answering membership and
 * size by querying the graph's adjacency instead of storing edges. Iteration is left to
 * subclasses.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

/** Set of the edges incident to a node of a graph. */
public abstract class GraphEdgeSet<N> extends AbstractSet<NodePair<N>> {

  public final NodeGraph<N> graph;
  public final N node;

  public GraphEdgeSet(NodeGraph<N> graph, N node) {
    this.graph = graph;
    this.node = node;
  }

  @Override
  public boolean contains(Object obj) {
    if (!(obj instanceof NodePair)) {
      return false;
    }
    NodePair<?> endpointPair = (NodePair<?>) obj;

    if (graph.isDirected()) {
      if (!endpointPair.isOrdered()) {
        return false;
      }
      Object source = endpointPair.source();
      Object target = endpointPair.target();
      return (node.equals(source) && graph.successorsOf(node).contains(target))
          || (node.equals(target) && graph.predecessorsOf(node).contains(source));
    } else {
      if (endpointPair.isOrdered()) {
        return false;
      }
      Set<N> adjacent = graph.adjacentNodes(node);
      Object nodeU = endpointPair.nodeU();
      Object nodeV = endpointPair.nodeV();
      return (node.equals(nodeV) && adjacent.contains(nodeU))
          || (node.equals(nodeU) && adjacent.contains(nodeV));
    }
  }

  @Override
  public boolean remove(Object o) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int size() {
    // The subtraction keeps a self-loop from being counted twice, since it appears as both an
    // incoming and an outgoing edge.
    return graph.isDirected()
        ? graph.inDegree(node) + graph.outDegree(node) - (graph.successorsOf(node).contains(node) ? 1 : 0)
        : graph.adjacentNodes(node).size();
  }
}
