/*
 * Merges ScheduledFuture's delay and ordering with ListenableFuture's completion listeners in one
 * type that adds no members of its own.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledFuture;

@GwtCompatible
@Beta
public interface ScheduledValueFuture<V> extends ScheduledFuture<V>, ListenableFuture<V> {

}
