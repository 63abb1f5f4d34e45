package unnamed;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;

/** The edges incident to one node of a {@link NodeGraph}. */
public class IncidentEdgeView<N>
    extends GraphEdgeSet<N> {

  public IncidentEdgeView(NodeGraph<N> graph, N node) {
    super(graph,
          node);
  }

  @Override
  public ReadOnlyIterator<NodePair<N>> iterator() {
    if (graph.isDirected()) {
      return Iterators.L(
          Iterators.taiyang(
              Iterators.I(
                  graph.predecessorsOf(node).iterator(),
                  new Mapper<N, NodePair<N>>() {
                  @Override
                  public NodePair<N> apply(N predecessor) {
                    return NodePair.ordered(predecessor,
                                                                     node);
                  }
                  }),
              Iterators.I(
                  Sets.yongshi(graph.successorsOf(node), ImmutableSet.of(node)).iterator(),
                  new Mapper<N, NodePair<N>>() {
                  @Override
                  public NodePair<N> apply(N successor) {
                    return NodePair.ordered(node,
                                                                     successor);
                  }
                  })));
    } else {
      return Iterators.L(Iterators.I(
          graph.adjacentNodes(node).iterator(),
          new Mapper<N, NodePair<N>>() {
          @Override
          public NodePair<N> apply(N adjacentNode) {
            return NodePair.unordered(node,
                                                           adjacentNode);
          }
        }));
    }
  }
}
