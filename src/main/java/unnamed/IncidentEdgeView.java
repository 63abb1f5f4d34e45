/*
 * Lists the edges touching one node as endpoint pairs, computed on demand from the graph's
 * neighbor sets rather than stored. Directed graphs yield ordered pairs, incoming first, then
 * outgoing; undirected graphs yield one unordered pair per neighbor.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;
import com.google.common.collect.UnmodifiableIterator;

/** The edges incident to one node of a {@link NodeGraph}. */
public class IncidentEdgeView<N>
    extends GraphEdgeSet<N> {

  public IncidentEdgeView(NodeGraph<N> graph, N node) {
    super(graph,
          node);
  }

  @Override
  public UnmodifiableIterator<NodePair<N>> iterator() {
    if (graph.isDirected()) {
      // A self-loop is in both predecessors and successors, so removing node from the successor
      // side keeps it to one pair, (node, node), emitted among the incoming ones.
      return Iterators.unmodifiableIterator(
          Iterators.concat(
              Iterators.transform(
                  graph.predecessorsOf(node).iterator(),
                  new Function<N, NodePair<N>>() {
                  @Override
                  public NodePair<N> apply(N predecessor) {
                    return NodePair.ordered(predecessor,
                                                                     node);
                  }
                  }),
              Iterators.transform(
                  Sets.difference(graph.successorsOf(node), ImmutableSet.of(node)).iterator(),
                  new Function<N, NodePair<N>>() {
                  @Override
                  public NodePair<N> apply(N successor) {
                    return NodePair.ordered(node,
                                                                     successor);
                  }
                  })));
    } else {
      // A self-loop appears once in adjacentNodes and so gives one pair, unordered(node, node).
      return Iterators.unmodifiableIterator(Iterators.transform(
          graph.adjacentNodes(node).iterator(),
          new Function<N, NodePair<N>>() {
          @Override
          public NodePair<N> apply(N adjacentNode) {
            return NodePair.unordered(node,
                                                           adjacentNode);
          }
        }));
    }
  }
}
