/*
 * Hands out a NodeGraph's successor and predecessor sets as Iterables by delegating to
 * successorsOf and predecessorsOf.
 */
package unnamed;

/** The Iterable forms of a {@link NodeGraph}'s neighbours. */
public final class GraphDefaults {

    private GraphDefaults() {
    }

    public static <N> Iterable<N> successors(NodeGraph<N> graph, N node) {
        return graph.successorsOf(node);
    }

    public static <N> Iterable<N> predecessors(NodeGraph<N> graph, N node) {
        return graph.predecessorsOf(node);
    }
}
