/*
 * A read-only set view of the keys whose value equals a given value; it reads the map on every
 * call, so later map changes show through.
 */
package unnamed;

import com.google.common.collect.Iterators;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/** The keys of a map that map to one value (a live view; subclasses give its size). */
public abstract class InverseKeySet<K> extends AbstractSet<K> {

    private final Map<K, ?> map;
    private final Object value;

    public InverseKeySet(Map<K, ?> map, Object value) {
        this.map = Checks.checkNotNull(map);
        this.value = Checks.checkNotNull(value);
    }

    @Override
    public Iterator<K> iterator() {
        // Walks every entry on each iteration, and removal through the iterator is refused.
        return Iterators.unmodifiableIterator(Iterators.transform(
                Iterators.filter(map.entrySet().iterator(), entry -> value.equals(entry.getValue())),
                Map.Entry::getKey));
    }

    @Override
    public boolean contains(Object key) {
        // An absent key gives a null lookup, which never equals the non-null value.
        return value.equals(map.get(key));
    }
}
