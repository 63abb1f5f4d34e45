/*
 * Implements an undirected node's connections over one edge-to-node map. Subclasses give the value
 * set and the reverse lookup, and every direction-based query answers with the same undirected
 * set. Mutations go straight to the map and check their result through Checks.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** The connections of an undirected node: a map of its edges to the nodes at their other ends. */
public abstract class BaseBiMap<N, E> implements NodeConnections<N, E> {

    protected final Map<E, N> backingMap;

    protected BaseBiMap(Map<E, N> backingMap) {
        this.backingMap = Checks.checkNotNull(backingMap);
    }

    /** The values of the map, the adjacent nodes. */
    public abstract Set<N> valueSet();

    /** The keys mapped to {@code value}, the edges connecting to it. */
    public abstract Set<E> keysOf(N value);

    @Override
    public Set<N> adjacentNodes() {
        return valueSet();
    }

    @Override
    public Set<E> edgesConnecting(N node) {
        return keysOf(node);
    }

    /**
     * Undirected, so predecessors, successors and adjacent nodes are one set.
     */
    @Override
    public Set<N> predecessors() {
        return adjacentNodes();
    }

    @Override
    public Set<N> successors() {
        return adjacentNodes();
    }

    @Override
    public Set<E> incidentEdges() {
        // A read-only view of the keys: callers see edges added later but cannot change the set.
        return Collections.unmodifiableSet(backingMap.keySet());
    }

    @Override
    public Set<E> inEdges() {
        return incidentEdges();
    }

    @Override
    public Set<E> outEdges() {
        return incidentEdges();
    }

    @Override
    public N adjacentNode(E edge) {
        // The edge must be present; an absent one gives null, which checkNotNull rejects.
        return Checks.checkNotNull(backingMap.get(edge));
    }

    @Override
    public void putValue(E edge, N node) {
        // put runs before the check, so for an edge already present the new node is stored by the
        // time checkState sees the old one.
        Checks.checkState(backingMap.put(edge, node) == null);
    }

    @Override
    public N removeKey(E edge) {
        // Removing an absent edge gives null to checkNotNull.
        return Checks.checkNotNull(backingMap.remove(edge));
    }
}
