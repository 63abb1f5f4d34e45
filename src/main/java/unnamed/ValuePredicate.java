/*
 * Boolean-valued test on a primitive boolean: with NOT.and(v -> v), test(true) gives false and
 * test(false) gives true.
 */
package unnamed;

/** A test on a boolean value. */
public interface ValuePredicate {

    /** Negation: {@code NOT.and(p)} holds exactly where {@code p} does not. */
    Negation NOT = predicate -> value -> !predicate.test(value);

    boolean test(boolean value);

    /** Turns a predicate into another. */
    interface Negation {
        ValuePredicate and(ValuePredicate predicate);
    }
}
