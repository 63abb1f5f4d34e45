/*
 * Caches recent lookups in front of a delegate map. A lookup checks the parent's single-entry
 * cache first, then two remembered entries, then the map itself.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

/**
 * A {@link SingleEntryCacheMap} over a sorted map, whose lookups cost more: it also remembers the
 * two entries most recently looked up.
 */
public class SortedLookupMap<K, V> extends SingleEntryCacheMap<K, V> {

    private transient volatile Map.Entry<K, V> recent;
    private transient volatile Map.Entry<K, V> older;

    public SortedLookupMap(Map<K, V> delegate) {
        super(delegate);
    }

    @Override
    @SuppressWarnings("unchecked")
    public V lookup(Object key) {
        V value = getFromCache(key);
        if (value == null) {
            value = getFromMap(key);
            if (value != null) {
                // Only non-null hits are remembered, so a missing key goes to the map on every
                // lookup.
                remember(new AbstractMap.SimpleImmutableEntry<K, V>((K) key, value));
            }
        }
        return value;
    }

    @Override
    public V getFromCache(Object key) {
        V value = super.getFromCache(key);
        if (value != null) {
            return value;
        }
        Map.Entry<K, V> entry = recent;
        // Keys are compared with ==, so only the same key object hits; an equal but distinct key
        // falls through to the map.
        if (entry != null && entry.getKey() == key) {
            return entry.getValue();
        }
        entry = older;
        if (entry != null && entry.getKey() == key) {
            // A hit on the older entry swaps the pair: with recent A and older B, looking up B
            // leaves recent B and older A.
            remember(entry);
            return entry.getValue();
        }
        return null;
    }

    @Override
    public void clearLastEntry() {
        super.clearLastEntry();
        recent = null;
        older = null;
    }

    private void remember(Map.Entry<K, V> entry) {
        older = recent;
        recent = entry;
    }
}
