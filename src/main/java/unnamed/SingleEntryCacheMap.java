/*
 * Wraps a map and remembers the entry most recently produced by its key-set iterator. lookup() and
 * containsKey() test that entry first, matching keys by reference identity (==), before falling
 * back to the map. put(), remove() and clear() drop the remembered entry before changing the map,
 * so later lookups never read an entry from before the change.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map wrapper that remembers the entry last returned by its key iterator.
 */
public class SingleEntryCacheMap<K, V> {

    private final Map<K, V> delegate;

    /**
     * Volatile so that a lookup on another thread sees the entry written by an iterator; null
     * means nothing is cached.
     */
    private transient volatile Map.Entry<K, V> lastEntry;

    public SingleEntryCacheMap(Map<K, V> delegate) {
        this.delegate = Checks.checkNotNull(delegate);
    }

    public final Set<K> keySet() {
        // The view is backed live by the delegate; contains() goes through containsKey so the
        // cached entry is consulted.
        return new AbstractSet<K>() {
            @Override
            public boolean contains(Object key) {
                return containsKey(key);
            }

            @Override
            public UnmodifiableIterator<K> iterator() {
                final Iterator<Map.Entry<K, V>> entryIterator = delegate.entrySet().iterator();
                return new UnmodifiableIterator<K>() {
                    @Override
                    public boolean hasNext() {
                        return entryIterator.hasNext();
                    }

                    @Override
                    public K next() {
                        // Records the entry before returning its key, so a following lookup of
                        // that same key object skips the map.
                        Map.Entry<K, V> entry = entryIterator.next();
                        lastEntry = entry;
                        return entry.getKey();
                    }
                };
            }

            @Override
            public int size() {
                return delegate.size();
            }
        };
    }

    public void clearLastEntry() {
        lastEntry = null;
    }

    @CanIgnoreReturnValue
    public final V put(K key, V value) {
        clearLastEntry();
        return delegate.put(key, value);
    }

    public V getFromCache(Object key) {
        Map.Entry<K, V> entry = lastEntry;
        // Identity comparison: an equal but distinct key object misses here and falls back to the
        // map. A cached null value also counts as a miss.
        if (entry != null && entry.getKey() == key) {
            return entry.getValue();
        }
        return null;
    }

    public final boolean containsKey(Object key) {
        // A cached non-null value answers true without touching the delegate; otherwise the
        // delegate decides.
        if (getFromCache(key) != null) {
            return true;
        }
        return delegate.containsKey(key);
    }

    public final void clear() {
        clearLastEntry();
        delegate.clear();
    }

    public final V getFromMap(Object key) {
        return delegate.get(key);
    }

    @CanIgnoreReturnValue
    public final V remove(Object key) {
        clearLastEntry();
        return delegate.remove(key);
    }

    public V lookup(Object key) {
        V value = getFromCache(key);
        // Example: after an iterator returns key k, lookup(k) returns that entry's value directly.
        // For any other key, or a null cached value, it calls delegate.get.
        return value == null ? getFromMap(key) : value;
    }
}
