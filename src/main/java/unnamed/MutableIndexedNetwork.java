/*
 * Edits an IndexedNetwork by keeping two maps in step: nodeConnections maps each node to its
 * NodeConnections, and edgeToNode maps each edge to the node it was added from. addEdge writes
 * both endpoints' connections and then edgeToNode; removeEdge undoes those three in turn, and
 * removeNode first removes every incident edge. All changes must go through these methods so the
 * maps agree.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

/** An {@link IndexedNetwork} whose nodes and edges can be added and removed. */
public class MutableIndexedNetwork<N, E> extends IndexedNetwork<N, E> implements MutableNetworkEditor<N, E> {

    public MutableIndexedNetwork(NetworkConfig<? super N, ? super E> config) {
        super(config);
    }

    @Override
    public boolean addNode(N node) {
        Checks.checkNotNull(node);
        if (containsNode(node)) {
            return false;
        }
        addNodeConnections(node);
        return true;
    }

    private NodeConnections<N, E> addNodeConnections(N node) {
        // Directed networks get DirectedNodeConnections; undirected ones get what
        // SoftValueBiMap.createEmpty makes.
        NodeConnections<N, E> connections = isDirected()
                ? new DirectedNodeConnections<N, E>()
                : SoftValueBiMap.<N, E>createEmpty();
        nodeConnections.put(node, connections);
        return connections;
    }

    @Override
    public boolean addEdge(NodePair<N> endpoints, E edge) {
        // An unordered pair is refused only by a directed network.
        Checks.checkValid(endpoints.isOrdered() || !isDirected(),
                "A directed network needs ordered endpoints");
        return addEdge(endpoints.nodeU(), endpoints.nodeV(), edge);
    }

    /** Adds {@code edge} from {@code nodeU} to {@code nodeV}, adding the nodes that are missing. */
    @Override
    public boolean addEdge(N nodeU, N nodeV, E edge) {
        Checks.checkNotNull(nodeU);
        Checks.checkNotNull(nodeV);
        Checks.checkNotNull(edge);
        // An edge already joining the same endpoints is a no-op returning false; joining others,
        // it throws.
        if (containsEdge(edge)) {
            Checks.checkArgument(incidentNodes(edge).equals(NodePair.of(this, nodeU, nodeV)),
                    "Edge %s already connects other nodes", edge);
            return false;
        }
        NodeConnections<N, E> connectionsU = nodeConnections.lookup(nodeU);
        boolean isSelfLoop = nodeU.equals(nodeV);
        // Checked only when nodeU exists already, since a new node has no successors.
        Checks.checkArgument(allowsParallelEdges() || connectionsU == null
                || !connectionsU.successors().contains(nodeV),
                "Parallel edges are not allowed: %s", edge);
        Checks.checkArgument(allowsSelfLoops() || !isSelfLoop, "Self-loops are not allowed: %s", edge);
        if (connectionsU == null) {
            connectionsU = addNodeConnections(nodeU);
        }
        connectionsU.putValue(edge, nodeV);
        NodeConnections<N, E> connectionsV = nodeConnections.lookup(nodeV);
        if (connectionsV == null) {
            connectionsV = addNodeConnections(nodeV);
        }
        // isSelfLoop tells nodeV's connections that putValue already put this edge on the same
        // node.
        connectionsV.putValueChecked(edge, nodeU, isSelfLoop);
        // Recording the source lets removeEdge find the other end through nodeU's connections.
        edgeToNode.put(edge, nodeU);
        return true;
    }

    @Override
    public boolean removeNode(N node) {
        Checks.checkNotNull(node);
        NodeConnections<N, E> connections = nodeConnections.lookup(node);
        if (connections == null) {
            return false;
        }
        // Copied first because removeEdge changes the set being iterated.
        for (E edge : ImmutableList.copyOf(connections.incidentEdges())) {
            removeEdge(edge);
        }
        nodeConnections.remove(node);
        return true;
    }

    @Override
    public boolean removeEdge(E edge) {
        Checks.checkNotNull(edge);
        N nodeU = edgeToNode.lookup(edge);
        if (nodeU == null) {
            return false;
        }
        NodeConnections<N, E> connectionsU = connectionsOf(nodeU);
        // Read before removeKey drops the edge from nodeU's connections.
        N nodeV = connectionsU.adjacentNode(edge);
        connectionsU.removeKey(edge);
        connectionsOf(nodeV).removeValue(edge, nodeU.equals(nodeV));
        edgeToNode.remove(edge);
        return true;
    }
}
