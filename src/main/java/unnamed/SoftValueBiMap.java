package unnamed;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Multiset;
import com.google.errorprone.annotations.concurrent.LazyInit;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map of keys to values that keeps a softly referenced multiset of its values.
 *
 * @param <N> the value type
 * @param <E> the key type
 */
public final class SoftValueBiMap<N, E> extends BaseBiMap<N, E> {

  /**
   * Lazily built multiset of the map's values, held softly so it can be reclaimed.
   */
  @LazyInit
  private transient Reference<Multiset<N>> cachedMultiset;

  public static <N, E> SoftValueBiMap<N, E> of(Map<E, N> map) {
    return new SoftValueBiMap<N, E>(ImmutableMap.copyOf(map));
  }

  private static <T> T dereference(Reference<T> ref) {
    return ref == null ? null : ref.get();
  }

  private Multiset<N> getMultiset() {
    Multiset<N> ms = dereference(cachedMultiset);
    if (ms == null) {
      ms = HashMultiset.create(backingMap.values());
      cachedMultiset = new SoftReference<>(ms);
    }
    return ms;
  }

  public static Multiset<?> multisetOf(SoftValueBiMap<?, ?> in) {
    return in.getMultiset();
  }

  public static <N, E> SoftValueBiMap<N, E> createEmpty() {
    final Map<E, N> emptyMap = new HashMap<E, N>(2, 1.0f);
    return new SoftValueBiMap<N, E>(emptyMap);
  }

  private SoftValueBiMap(Map<E, N> map) {
    super(map);
  }

  @Override
  public N removeValue(E e, boolean isSelfLoop) {
    if (isSelfLoop)
      return null;
    else
      return removeKey(e);
  }

  @Override
  public void putValue(E e, N n) {
    super.putValue(e, n);
    Multiset<N> multiset = dereference(cachedMultiset);
    if (multiset != null)
      Checks.verify(multiset.add(n));
  }

  @Override
  public Set<N> valueSet() {
    // The returned Set is immutable
    return Collections.unmodifiableSet(getMultiset().elementSet());
  }

  @Override
  public Set<E> keysOf(N value) {
    return new InverseKeySet<E>(backingMap, value) {
      @Override
      public int size() {
        return SoftValueBiMap.multisetOf(SoftValueBiMap.this).count(value);
      }
    };
  }

  @Override
  public N removeKey(E e) {
    N removed = super.removeKey(e);
    // Keep the cached multiset, if still held, in step with the map
    Multiset<N> multiset = dereference(cachedMultiset);
    if (multiset != null)
      Checks.verify(multiset.remove(removed));
    return removed;
  }

  @Override
  public void putValueChecked(E e, N n, boolean isSelfLoop) {
    if (isSelfLoop)
      return;
    else
      putValue(e, n);
  }
}
