package unnamed;

import com.google.common.collect.ImmutableSet;
import com.google.common.graph.ElementOrder;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class IndexedNetwork<N, E> extends BaseNetwork<N, E> {

  /**
   * Keys are the nodes of the network. Values are the connections of each node.
   */
  public final SingleEntryCacheMap<N, NodeConnections<N, E>> nodeConnections;

  private final boolean allowsParallelEdges;
  private final boolean isDirected;
  private final boolean allowsSelfLoops;

  private final ElementOrder<N> nodeOrder;
  private final ElementOrder<E> edgeOrder;

  /**
   * Keys are the edges of the network. Values are one endpoint of each edge.
   */
  public final SingleEntryCacheMap<E, N> edgeToNode;

  public IndexedNetwork(NetworkConfig<? super N, ? super E> config) {
    this(config,
        config.nodeOrder.createMap(config.expectedNodeCount.or(10)),
        config.edgeOrder.createMap(config.expectedEdgeCount.or(20)));
  }

  public IndexedNetwork(NetworkConfig<? super N, ? super E> config,
                         Map<N, NodeConnections<N, E>> nodeConnections,
                         Map<E, N> edgeToNode) {
    this.allowsParallelEdges = config.allowsParallelEdges;
    this.isDirected = config.directed;
    this.allowsSelfLoops = config.allowsSelfLoops;
    this.nodeOrder = config.nodeOrder.cast();
    this.edgeOrder = config.edgeOrder.cast();
    this.nodeConnections = nodeConnections instanceof TreeMap
        ? new SortedLookupMap<>(nodeConnections)
        : new SingleEntryCacheMap<>(nodeConnections);
    this.edgeToNode = new SingleEntryCacheMap<>(edgeToNode);
  }

  /**
   * Returns the connections of the given node; fails if the node is not in the network.
   */
  public final NodeConnections<N, E> connectionsOf(N node) {
    NodeConnections<N, E> connections = this.nodeConnections.lookup(node);
    if (connections == null) {
      Checks.checkNotNull(node);
      throw new IllegalArgumentException(String.format(StringTable.decode(""), node));
    }
    return connections;
  }

  /**
   * Returns the stored endpoint of the given edge; fails if the edge is not in the network.
   */
  public final N nodeOfEdge(E edge) {
    N node = this.edgeToNode.lookup(edge);
    if (node == null) {
      Checks.checkNotNull(edge);
      throw new IllegalArgumentException(String.format(StringTable.decode(""), edge));
    }
    return node;
  }

  @Override
  public boolean allowsParallelEdges() {
    return allowsParallelEdges;
  }

  @Override
  public boolean isDirected() {
    return isDirected;
  }

  /**
   * Returns the order of iteration for the elements of {@link #nodes()}.
   */
  @Override
  public ElementOrder<N> nodeOrder() {
    return nodeOrder;
  }

  /**
   * Returns the order of iteration for the elements of {@link #edges()}.
   */
  @Override
  public ElementOrder<E> edgeOrder() {
    return edgeOrder;
  }



  /* Nodes */

  @Override
  public Set<N> nodes() {
    return nodeConnections.keySet();
  }

  public final boolean containsNode(N node) {
    return nodeConnections.containsKey(node);
  }

  @Override
  public boolean allowsSelfLoops() {
    return allowsSelfLoops;
  }

  /* Edges */

  @Override
  public Set<E> edges() {
    return edgeToNode.keySet();
  }

  public final boolean containsEdge(E edge) {
    return edgeToNode.containsKey(edge);
  }

  /* Topology (Endpoints, Adjacency, Degree) */
  @Override
  public NodePair<N> incidentNodes(E edge) {
    N nodeA = nodeOfEdge(edge);
    N nodeB = nodeConnections.lookup(nodeA).adjacentNode(edge);
    return NodePair.of(this, nodeA, nodeB);
  }

  @Override
  public Set<E> incidentEdges(N node) {
    return connectionsOf(node).incidentEdges();
  }

  @Override
  public Set<N> adjacentNodes(N node) {
    return connectionsOf(node).adjacentNodes();
  }

  @Override
  public Set<N> successors(N node) {
    return connectionsOf(node).successors();
  }


  @Override
  public Set<N> predecessors(N node) {
    return connectionsOf(node).predecessors();
  }

  @Override
  public Set<E> inEdges(N node) {
    return connectionsOf(node).inEdges();
  }

  @Override
  public Set<E> outEdges(N node) {
    return connectionsOf(node).outEdges();
  }


  @Override
  public Set<E> edgesConnecting(N nodeU, N nodeV) {
    NodeConnections<N, E> connectionsU = connectionsOf(nodeU);
    if (!allowsSelfLoops && nodeU == nodeV) {
      return ImmutableSet.of();
    }
    Checks.checkArgument(containsNode(nodeV),StringTable.decode(""), nodeV);
    return connectionsU.edgesConnecting(nodeV);
  }

}
