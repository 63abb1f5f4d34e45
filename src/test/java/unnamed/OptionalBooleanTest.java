/*
 * Tests OptionalBoolean in both states. With a value, each method uses that value or returns the
 * same instance; when empty, every fallback branch runs. The last test checks that filterNot keeps
 * a value exactly when the predicate is false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;

import org.junit.Test;

public class OptionalBooleanTest {

    @Test
    public void presentValueThroughEveryMethod() {
        OptionalBoolean t = OptionalBoolean.of(true);
        assertTrue(t.isPresent() && !t.isEmpty() && t.getValue() && t.getOrThrow());
        assertTrue(t.orElse(false) && t.orElseGet(() -> false) && t.orElseThrow(IllegalStateException::new));
        // filter keeps the same instance when the predicate holds and gives empty when it fails.
        assertSame(t, t.filter(v -> v));
        assertTrue(t.filter(v -> !v).isEmpty());
        // testValue replaces the value with the predicate's result, so true becomes false here.
        assertEquals(OptionalBoolean.of(false), t.testValue(v -> !v));
        assertEquals(Optional.of("yes"), t.map(v -> v ? "yes" : "no"));
        assertEquals("t", t.transform(o -> o.getValue() ? "t" : "f"));
        List<Boolean> seen = new ArrayList<>();
        t.peek(seen::add).ifPresent(seen::add);
        t.ifPresentOrElse(seen::add, () -> fail());
        assertSame(t, t.ifEmpty(() -> fail()));
        // peek, ifPresent and ifPresentOrElse each pass true once, making three entries in all.
        assertEquals(List.of(true, true, true), seen);
        // On a present value, or returns the value itself, so the supplier's null result has no
        // effect.
        assertSame(t, t.or(() -> null));
        assertEquals(OptionalBoolean.ofNullable(Boolean.TRUE), t);
        assertNotEquals(OptionalBoolean.of(false), t);
        // hashCode matches Boolean.TRUE's, while empty gives 0 below.
        assertEquals(Boolean.TRUE.hashCode(), t.hashCode());
        assertEquals(StringDecoder.decode(""), t.toString());
    }

    @Test
    public void emptyValueTakesTheOtherBranches() {
        OptionalBoolean e = OptionalBoolean.ofNullable(null);
        // ofNullable(null) yields the shared empty instance.
        assertSame(OptionalBoolean.empty(), e);
        assertTrue(e.isEmpty() && e.orElse(true) && e.orElseGet(() -> true));
        assertTrue(e.filter(v -> true).isEmpty() && e.testValue(v -> true).isEmpty());
        assertEquals(Optional.empty(), e.map(v -> "x"));
        List<String> ran = new ArrayList<>();
        e.peek(v -> fail()).ifPresentOrElse(v -> fail(), () -> ran.add("else"));
        e.ifEmpty(() -> ran.add("empty"));
        assertEquals(List.of("else", "empty"), ran);
        // On empty, or returns the supplier's own instance, and it throws NullPointerException if
        // the supplier gives null.
        assertSame(OptionalBoolean.of(false), e.or(() -> OptionalBoolean.of(false)));
        assertNotEquals(OptionalBoolean.of(false), e);
        assertEquals(0, e.hashCode());
        assertThrows(NoSuchElementException.class, e::getOrThrow);
        assertThrows(IllegalStateException.class, () -> e.orElseThrow(IllegalStateException::new));
        assertThrows(NullPointerException.class, () -> e.or(() -> null));
    }

    @Test
    public void filterNotKeepsTheValueExactlyWhenThePredicateIsFalse() {
        assertEquals(OptionalBoolean.of(true), OptionalBoolean.of(true).filterNot(v -> !v));
        assertTrue(OptionalBoolean.of(true).filterNot(v -> v).isEmpty());
        assertEquals(OptionalBoolean.of(false), OptionalBoolean.of(false).filterNot(v -> v));
        assertTrue(OptionalBoolean.of(false).filterNot(v -> !v).isEmpty());
    }
}
