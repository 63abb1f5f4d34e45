/*
 * Derives most read-only graph queries from a few primitives left to subclasses: nodes, successor
 * and predecessor sets, adjacency, directedness and self-loop policy. Degrees come from set sizes,
 * edgeCount sums those degrees, and the edges() view builds its size, membership and iteration
 * from these answers, so every result reflects the graph's current state. Endpoint pairs are
 * matched against directedness before any lookup.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;
import com.google.common.graph.ElementOrder;
import com.google.common.primitives.Ints;

import java.util.AbstractSet;
import java.util.Set;

/** This class provides a skeletal implementation of {@link NodeGraph}. */
public abstract class GraphSkeleton<N> implements NodeGraph<N> {

  public long edgeCount() {
    long degreeSum = 0L;
    for (N node : nodes()) {
      degreeSum += degree(node);
    }
    // According to the degree sum formula, this is 2 * number of edges.
    Checks.checkState((degreeSum & 1) == 0);
    // Halving by unsigned shift: a triangle gives degrees 2+2+2 = 6, so 6 >>> 1 = 3 edges; an
    // undirected self-loop adds 2 to its node's degree, so it counts once.
    return degreeSum >>> 1;
  }

  @Override
  public boolean hasEdgeConnecting(N nodeU, N nodeV) {
    Checks.checkNonNull(nodeU);
    Checks.checkNonNull(nodeV);
    return nodes().contains(nodeU) && successorsOf(nodeU).contains(nodeV);
  }

  @Override
  public ElementOrder<N> nodeOrder() {
    return ElementOrder.unordered();
  }

  @Override
  public int degree(N node) {
    // Directed: a self-loop sits in both predecessor and successor sets, so it adds 2. Undirected:
    // the node lists itself once as a neighbor, so 1 is added; neighbors {B, A} for node A give 2
    // + 1 = 3.
    if (isDirected()) {
      return SafeInts.add(predecessorsOf(node).size(),
                                                 successorsOf(node).size());
    } else {
      Set<N> neighbors = adjacentNodes(node);
      int selfLoopCount = (allowsSelfLoops() && neighbors.contains(node)) ? 1 : 0;
      return SafeInts.add(neighbors.size(),
                                                 selfLoopCount);
    }
  }

  @Override
  public int inDegree(N node) {
    return isDirected() ? predecessorsOf(node).size() : degree(node);
  }

  @Override
  public int outDegree(N node) {
    return isDirected() ? successorsOf(node).size() : degree(node);
  }

  @Override
  public boolean hasEdge(NodePair<N> endpoints) {
    Checks.checkNonNull(endpoints);
    // An unordered pair on a directed graph yields false rather than an exception;
    // validateEndpoints applies the same test but throws.
    if (!isOrderingCompatible(endpoints)) {
      return false;
    }

    N nodeU = endpoints.nodeU();
    N nodeV = endpoints.nodeV();
    return nodes().contains(nodeU) && successorsOf(nodeU).contains(nodeV);
  }

  /** Throws unless {@code endpoints} are compatible with this graph's ordering properties. */
  public final void validateEndpoints(NodePair<?> endpoints) {
    Checks.checkNonNull(endpoints);
    Checks.checkValid(isOrderingCompatible(endpoints),
                               StringTable.decode(""));
  }

  /** Returns true iff {@code endpoints} are compatible with this graph's ordering properties. */
  public final boolean isOrderingCompatible(NodePair<?> endpoints) {
    // Ordered pairs pass on any graph; unordered pairs pass only when the graph is undirected.
    return endpoints.isOrdered() || !isDirected();
  }

  @Override
  public Set<NodePair<N>> edges() {
    return new AbstractSet<NodePair<N>>() {
      @Override
      public UnmodifiableIterator<NodePair<N>> iterator() {
        return EdgeIterators.forGraph(GraphSkeleton.this);
      }

      @Override
      public int size() {
        // Saturated, so an edge count above Integer.MAX_VALUE reports Integer.MAX_VALUE rather
        // than wrapping to a negative size.
        return Ints.saturatedCast(edgeCount());
      }

      @Override
      @SuppressWarnings("unchecked")
      public boolean contains(Object obj) {
        if (!(obj instanceof NodePair)) {
          return false;
        }
        NodePair<?> endpoints = (NodePair<?>) obj;
        return isOrderingCompatible(endpoints)
            && nodes().contains(endpoints.nodeU())
            && successorsOf((N) endpoints.nodeU()).contains(endpoints.nodeV());
      }

      @Override
      public boolean remove(Object obj) {
        throw new UnsupportedOperationException();
      }
    };
  }

  @Override
  public Set<NodePair<N>> incidentEdges(N node) {
    Checks.checkNonNull(node);
    Checks.checkArgument(nodes().contains(node),
        StringTable.decode(""),
        node);
    return new IncidentEdgeView<N>(this, node);
  }

  @Override
  public Iterable<N> successors(N node) {
    return GraphDefaults.successors(this, node);
  }

  @Override
  public Iterable<N> predecessors(N node) {
    return GraphDefaults.predecessors(this,
                                       node);
  }
}
