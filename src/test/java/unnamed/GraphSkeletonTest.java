/*
 * Tests the views GraphSkeleton derives from a subclass's node set, successor and predecessor sets
 * and direction flag: degree counts, edge counts, the edges and incidentEdges sets, edge lookups
 * and argument checks. TestGraph supplies one three-node graph, built either directed or
 * undirected, and each test reads the derived views from it. assertSetView checks a view's
 * iterator, size and contains against each other, so a view whose size disagrees with what it
 * iterates fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Sets;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

public class GraphSkeletonTest {

    /** Nodes a, b, c with edges a-b, b-c and the self-loop a-a. */
    private static final class TestGraph extends GraphSkeleton<String> {
        final boolean directed;
        final Set<String> nodes = new LinkedHashSet<>(ImmutableList.of("a", "b", "c"));
        /**
         * LinkedHashMultimap keeps insertion order and ignores a repeated key-value pair, so the
         * undirected self-loop, whose mirror entry is the same a-a pair, is stored once.
         */
        final SetMultimap<String, String> succ = LinkedHashMultimap.create();
        final SetMultimap<String, String> pred = LinkedHashMultimap.create();

        TestGraph(boolean directed) {
            this.directed = directed;
            for (String edge : new String[] {"aa", "ab", "bc"}) {
                String u = edge.substring(0, 1);
                String v = edge.substring(1);
                succ.put(u, v);
                pred.put(v, u);
                // An undirected graph records every edge in both directions, so succ and pred end
                // up holding the same entries there.
                if (!directed) {
                    succ.put(v, u);
                    pred.put(u, v);
                }
            }
        }

        @Override public Set<String> nodes() { return nodes; }
        @Override public boolean isDirected() { return directed; }
        @Override public boolean allowsSelfLoops() { return true; }
        /**
         * Sets.union returns a live view that lists a node found in both sets once, so the
         * self-loop neighbour a is not repeated for a.
         */
        @Override public Set<String> adjacentNodes(String n) { return Sets.union(succ.get(n), pred.get(n)); }
        @Override public Set<String> predecessorsOf(String n) { return pred.get(n); }
        @Override public Set<String> successorsOf(String n) { return succ.get(n); }
    }

    private static <T> void assertSetView(Set<T> expected, Set<T> view) {
        ImmutableList<T> iterated = ImmutableList.copyOf(view.iterator());
        assertEquals(expected.size(), iterated.size());
        assertEquals(expected, ImmutableSet.copyOf(iterated));
        assertEquals(expected.size(), view.size());
        for (T element : expected) {
            assertTrue(view.contains(element));
        }
    }

    @Test
    public void directedGraphViews() {
        TestGraph graph = new TestGraph(true);
        // Node a has in-edge a-a and out-edges a-a and a-b, so inDegree 1 plus outDegree 2 gives
        // degree 3, with the self-loop counted at both ends.
        assertEquals(3, graph.degree("a"));
        assertEquals(1, graph.inDegree("a"));
        assertEquals(2, graph.outDegree("a"));
        assertEquals(1, graph.degree("c"));
        assertEquals(3, graph.edgeCount());
        assertSetView(ImmutableSet.of(NodePair.ordered("a", "a"), NodePair.ordered("a", "b"),
                NodePair.ordered("b", "c")), graph.edges());
        assertFalse(graph.edges().contains(NodePair.ordered("b", "a")));
        // The edge set of a directed graph holds only ordered pairs, so the unordered pair with
        // the same endpoints is not a member; likewise b-a is absent below even though a-b exists.
        assertFalse(graph.edges().contains(NodePair.unordered("a", "b")));
        assertSetView(ImmutableSet.of(NodePair.ordered("a", "a"), NodePair.ordered("a", "b")),
                graph.incidentEdges("a"));
        assertSetView(ImmutableSet.of(NodePair.ordered("a", "b"), NodePair.ordered("b", "c")),
                graph.incidentEdges("b"));
        assertFalse(graph.incidentEdges("a").contains(NodePair.ordered("b", "c")));
        assertFalse(graph.incidentEdges("a").contains(NodePair.unordered("a", "b")));
        assertTrue(graph.hasEdgeConnecting("a", "b"));
        assertFalse(graph.hasEdgeConnecting("b", "a"));
        assertTrue(graph.hasEdge(NodePair.ordered("b", "c")));
        assertFalse(graph.hasEdge(NodePair.unordered("b", "c")));
        assertEquals(ImmutableSet.of("a", "b"), ImmutableSet.copyOf(graph.successors("a")));
        assertEquals(ImmutableSet.of("b"), ImmutableSet.copyOf(graph.predecessors("c")));
    }

    @Test
    public void undirectedGraphViewsCountEachEdgeOnce() {
        TestGraph graph = new TestGraph(false);
        // Undirected, a's neighbours are a and b, and the self-loop adds two to the degree, giving
        // 3; in-degree and out-degree equal the degree.
        assertEquals(3, graph.degree("a"));
        assertEquals(3, graph.inDegree("a"));
        assertEquals(2, graph.outDegree("b"));
        // succ holds five entries (a-a, a-b, b-a, b-c, c-b), yet edgeCount is 3, because each
        // mirrored edge counts once and the self-loop was stored once.
        assertEquals(3, graph.edgeCount());
        // Unordered pairs compare equal in either order: edges lists b-a, while incidentEdges
        // below expects the same edge as a-b.
        assertSetView(ImmutableSet.of(NodePair.unordered("a", "a"), NodePair.unordered("b", "a"),
                NodePair.unordered("c", "b")), graph.edges());
        assertSetView(ImmutableSet.of(NodePair.unordered("a", "b"), NodePair.unordered("c", "b")),
                graph.incidentEdges("b"));
        assertSetView(ImmutableSet.of(NodePair.unordered("a", "a"), NodePair.unordered("a", "b")),
                graph.incidentEdges("a"));
        assertFalse(graph.incidentEdges("b").contains(NodePair.ordered("a", "b")));
        assertTrue(graph.hasEdgeConnecting("b", "a"));
        assertTrue(graph.hasEdge(NodePair.unordered("c", "b")));
        assertFalse(graph.hasEdgeConnecting("a", "c"));
        // Undirected predecessors of b are all its neighbours, a and c.
        assertEquals(ImmutableSet.of("a", "c"), ImmutableSet.copyOf(graph.predecessors("b")));
    }

    @Test
    public void unknownNodeAndRemovalAreRejected() {
        TestGraph graph = new TestGraph(true);
        // An unknown node is rejected by incidentEdges with IllegalArgumentException, whereas
        // hasEdgeConnecting at the end just answers false.
        assertThrows(IllegalArgumentException.class, () -> graph.incidentEdges("x"));
        // The edges view and the incidentEdges views are read-only, so remove throws.
        assertThrows(UnsupportedOperationException.class,
                () -> graph.edges().remove(NodePair.ordered("a", "b")));
        assertThrows(UnsupportedOperationException.class,
                () -> graph.incidentEdges("a").remove(NodePair.ordered("a", "b")));
        // A directed graph's validateEndpoints rejects an unordered pair.
        assertThrows(IllegalArgumentException.class,
                () -> graph.validateEndpoints(NodePair.unordered("a", "b")));
        assertFalse(graph.hasEdgeConnecting("x", "a"));
    }
}
