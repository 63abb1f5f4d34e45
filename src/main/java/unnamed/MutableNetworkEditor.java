/*
 * Adds mutation to Network: nodes and edges can be added or removed, an edge being added either by
 * a NodePair or by two nodes, and each call returns a boolean callers may ignore.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

@Beta
public interface MutableNetworkEditor<N, E> extends Network<N, E> {

    @CanIgnoreReturnValue
    boolean addNode(N node);

    @CanIgnoreReturnValue
    boolean addEdge(NodePair<N> endpoints, E edge);

    @CanIgnoreReturnValue
    boolean removeNode(N node);

    @CanIgnoreReturnValue
    boolean removeEdge(E edge);

    @CanIgnoreReturnValue
    boolean addEdge(N nodeU, N nodeV, E edge);
}
