/*
 * Lazily yields each edge as a node pair by walking the nodes in the graph's order and then each
 * node's successors. Guava's AbstractIterator calls computeNext only when the next pair is asked
 * for.
 */
package unnamed;

import com.google.common.collect.AbstractIterator;
import com.google.common.collect.UnmodifiableIterator;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** Iterates every edge of a graph once, self-loops included. */
public final class EdgeIterators {

    private EdgeIterators() {
    }

    /** Ordered pairs of a directed graph; each unordered pair of an undirected one once. */
    public static <N> UnmodifiableIterator<NodePair<N>> forGraph(final NodeGraph<N> graph) {
        final Iterator<N> nodes = graph.nodes().iterator();
        // Holds the nodes whose successors have all been emitted. An undirected pair is skipped
        // when its other node is already here, so each pair comes out once.
        final Set<N> visited = new HashSet<N>();
        return new AbstractIterator<NodePair<N>>() {
            private N node;
            private Iterator<N> successors = Collections.emptyIterator();

            @Override
            protected NodePair<N> computeNext() {
                while (true) {
                    while (successors.hasNext()) {
                        N other = successors.next();
                        if (graph.isDirected()) {
                            return NodePair.ordered(node, other);
                        }
                        // The node is marked visited after its own neighbours, so its self-loop stays in.
                        if (!visited.contains(other)) {
                            // Example: undirected edges a–b and b–c yield (a,b) from a, then (b,c)
                            // from b with a skipped; c adds nothing.
                            return NodePair.unordered(node, other);
                        }
                    }
                    // node is null only on the first call, when the empty successor iterator sends
                    // control straight to the first node.
                    if (node != null) {
                        visited.add(node);
                    }
                    if (!nodes.hasNext()) {
                        return endOfData();
                    }
                    node = nodes.next();
                    successors = graph.successorsOf(node).iterator();
                }
            }
        };
    }
}
