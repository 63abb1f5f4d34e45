/*
 * Tests MutableIndexedNetwork, a network whose edges are named objects, under several
 * NetworkConfig settings. It covers parallel edges and self-loops where allowed, directed and
 * undirected endpoint pairs, adjacency and edge views that stay current through removals, the
 * rules enforced when settings forbid an edge, and natural node ordering. The last test runs the
 * two lookup maps used for the node index against plain maps. assertSet compares sizes as well as
 * contents, so a view that iterates an element twice fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.graph.ElementOrder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;

public class NetworkTest {

    /**
     * Allows both parallel edges and self-loops, which the first two tests rely on.
     */
    private static MutableIndexedNetwork<String, String> multiNetwork(boolean directed) {
        return new MutableIndexedNetwork<>(new NetworkConfig<String, String>(directed)
                .allowsParallelEdges(true).allowsSelfLoops(true));
    }

    private static <T> void assertSet(Set<T> expected, Set<T> actual) {
        assertEquals(expected.size(), actual.size());
        assertEquals(expected, ImmutableSet.copyOf(ImmutableList.copyOf(actual)));
    }

    @Test
    public void undirectedNetworkWithParallelEdgeAndSelfLoop() {
        MutableIndexedNetwork<String, String> net = multiNetwork(false);
        assertTrue(net.addNode("a"));
        assertFalse(net.addNode("a"));
        // addEdge adds unknown endpoints as nodes, so b exists after this call.
        assertTrue(net.addEdge("a", "b", "e1"));
        assertSet(ImmutableSet.of("b"), net.adjacentNodes("a"));
        assertTrue(net.addEdge(NodePair.unordered("b", "a"), "e2"));
        assertTrue(net.addEdge("a", "a", "loop"));
        assertTrue(net.addEdge("b", "c", "e3"));
        // Re-adding e1 with the same endpoints in the other order returns false rather than
        // throwing, because unordered pairs match in either order.
        assertFalse(net.addEdge("b", "a", "e1"));

        assertSet(ImmutableSet.of("a", "b", "c"), net.nodes());
        assertSet(ImmutableSet.of("e1", "e2", "loop", "e3"), net.edges());
        assertEquals(NodePair.unordered("b", "a"), net.incidentNodes("e2"));
        // The self-loop puts a among its own neighbours.
        assertSet(ImmutableSet.of("a", "b"), net.adjacentNodes("a"));
        assertSet(ImmutableSet.of("a", "c"), net.successors("b"));
        assertSet(ImmutableSet.of("b"), net.predecessors("c"));
        assertSet(ImmutableSet.of("e1", "e2", "loop"), net.incidentEdges("a"));
        assertSet(ImmutableSet.of("e1", "e2", "e3"), net.inEdges("b"));
        // Undirected, the in-edges and out-edges of b are the same three edges.
        assertSet(ImmutableSet.of("e1", "e2", "e3"), net.outEdges("b"));
        assertSet(ImmutableSet.of("e1", "e2"), net.edgesConnecting("b", "a"));
        assertSet(ImmutableSet.of("loop"), net.edgesConnecting("a", "a"));
        assertFalse(net.edgesConnecting("a", "b").contains("e3"));

        assertTrue(net.removeEdge("e1"));
        assertFalse(net.removeEdge("e1"));
        // Removing e1 leaves the parallel edge e2, so a and b stay adjacent until e2 goes too.
        assertSet(ImmutableSet.of("e2"), net.edgesConnecting("a", "b"));
        assertSet(ImmutableSet.of("a", "b"), net.adjacentNodes("a"));
        assertTrue(net.removeEdge("e2"));
        assertSet(ImmutableSet.of("a"), net.adjacentNodes("a"));
        assertSet(ImmutableSet.of("c"), net.adjacentNodes("b"));
        // Removing a also drops its remaining incident edge, loop, leaving only e3.
        assertTrue(net.removeNode("a"));
        assertFalse(net.removeNode("a"));
        assertSet(ImmutableSet.of("e3"), net.edges());
        assertSet(ImmutableSet.of("b", "c"), net.nodes());
    }

    @Test
    public void directedNetworkWithParallelEdgeAndSelfLoop() {
        MutableIndexedNetwork<String, String> net = multiNetwork(true);
        net.addEdge("a", "b", "e1");
        net.addEdge(NodePair.ordered("a", "b"), "e2");
        net.addEdge("b", "a", "e3");
        net.addEdge("a", "a", "loop");
        net.addEdge("c", "a", "e4");

        // Directed edge e3 keeps its direction: it is the ordered pair b-a, not a-b.
        assertEquals(NodePair.ordered("b", "a"), net.incidentNodes("e3"));
        assertFalse(NodePair.ordered("a", "b").equals(net.incidentNodes("e3")));
        assertSet(ImmutableSet.of("a", "b"), net.successors("a"));
        assertSet(ImmutableSet.of("a", "b", "c"), net.predecessors("a"));
        assertSet(ImmutableSet.of("a", "b", "c"), net.adjacentNodes("a"));
        assertSet(ImmutableSet.of("e1", "e2", "loop"), net.outEdges("a"));
        assertSet(ImmutableSet.of("e3", "loop", "e4"), net.inEdges("a"));
        // incidentEdges lists the self-loop once, though it is both an in-edge and an out-edge: 3
        // out plus 3 in minus 1 gives 5.
        assertSet(ImmutableSet.of("e1", "e2", "e3", "loop", "e4"), net.incidentEdges("a"));
        assertSet(ImmutableSet.of("e1", "e2"), net.edgesConnecting("a", "b"));
        assertSet(ImmutableSet.of("e3"), net.edgesConnecting("b", "a"));
        assertSet(ImmutableSet.of("loop"), net.edgesConnecting("a", "a"));

        assertTrue(net.removeEdge("loop"));
        // With loop gone, a's only successor is b, reached by both e1 and e2.
        assertSet(ImmutableSet.of("b"), net.successors("a"));
        // After loop's removal all four remaining edges touch a, so removing a leaves no edges at
        // all.
        assertTrue(net.removeNode("a"));
        assertSet(ImmutableSet.of(), net.edges());
        assertSet(ImmutableSet.of(), net.adjacentNodes("c"));
        assertSet(ImmutableSet.of("b", "c"), net.nodes());
    }

    @Test
    public void configRulesAndUnknownElementsAreEnforced() {
        MutableIndexedNetwork<String, String> net =
                new MutableIndexedNetwork<>(new NetworkConfig<String, String>(true));
        net.addEdge("a", "b", "e1");
        // The default config forbids a second a-b edge and any self-loop, but in a directed
        // network b-a is a different pair and is accepted.
        assertThrows(IllegalArgumentException.class, () -> net.addEdge("a", "b", "e2"));
        assertTrue(net.addEdge("b", "a", "e2"));
        assertThrows(IllegalArgumentException.class, () -> net.addEdge("a", "a", "loop"));
        // Reusing the id e1 for other endpoints throws, unlike the same-endpoint duplicate in the
        // first test, and an unordered pair in a directed network throws too.
        assertThrows(IllegalArgumentException.class, () -> net.addEdge("b", "c", "e1"));
        assertThrows(IllegalArgumentException.class,
                () -> net.addEdge(NodePair.unordered("a", "c"), "e3"));
        // The rejected calls added no node, so c never appears.
        assertSet(ImmutableSet.of("a", "b"), net.nodes());
        // A self-loop query on a known node returns an empty set rather than an error.
        assertSet(ImmutableSet.of(), net.edgesConnecting("a", "a"));

        // Any unknown node or edge argument throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> net.adjacentNodes("x"));
        assertThrows(IllegalArgumentException.class, () -> net.outEdges("x"));
        assertThrows(IllegalArgumentException.class, () -> net.incidentNodes("x"));
        assertThrows(IllegalArgumentException.class, () -> net.edgesConnecting("a", "x"));
        assertThrows(IllegalArgumentException.class, () -> net.edgesConnecting("x", "a"));

        MutableIndexedNetwork<String, String> sorted = new MutableIndexedNetwork<>(
                new NetworkConfig<String, String>(false).nodeOrder(ElementOrder.natural()));
        sorted.addEdge("c", "b", "e1");
        sorted.addEdge("a", "b", "e2");
        // Natural order sorts the nodes whatever their insertion order, which was c, b, a here.
        assertEquals(ImmutableList.of("a", "b", "c"), ImmutableList.copyOf(sorted.nodes()));
        // Ordering the nodes makes the node index a SortedLookupMap.
        assertTrue(sorted.nodeConnections instanceof SortedLookupMap);
        sorted.removeNode("b");
        assertThrows(IllegalArgumentException.class, () -> sorted.adjacentNodes("b"));
        // Removing b cuts c's only edge, so c has no neighbours left.
        assertSet(ImmutableSet.of(), sorted.adjacentNodes("c"));
    }

    @Test
    public void lookupCachesFollowPutRemoveAndClear() {
        Map<String, Integer> tree = new TreeMap<>();
        Map<String, Integer> linked = new LinkedHashMap<>();
        // Both map types run through the same steps; SortedLookupMap is usable here as a
        // SingleEntryCacheMap.
        for (SingleEntryCacheMap<String, Integer> map : ImmutableList.of(
                new SortedLookupMap<>(tree), new SingleEntryCacheMap<>(linked))) {
            map.put("k1", 1);
            map.put("k2", 2);
            assertEquals(ImmutableList.of("k1", "k2"), ImmutableList.copyOf(map.keySet()));
            // Alternating lookups of k2, k1 and k2 must each return their own key's value, not the
            // one looked up before.
            assertEquals(Integer.valueOf(2), map.lookup("k2"));
            assertEquals(Integer.valueOf(1), map.lookup("k1"));
            assertEquals(Integer.valueOf(2), map.lookup("k2"));
            // A put on a key that was just looked up must show through lookup, and remove and
            // clear must make lookup return null.
            map.put("k1", 10);
            assertEquals(Integer.valueOf(10), map.lookup("k1"));
            map.remove("k2");
            assertNull(map.lookup("k2"));
            assertFalse(map.containsKey("k2"));
            map.clear();
            assertNull(map.lookup("k1"));
            assertFalse(map.keySet().contains("k1"));
        }
    }
}
