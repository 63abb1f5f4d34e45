/*
 * Holds a boolean that may be absent, using a present flag beside the value. Constructors are
 * private and only the three constants call them, so every instance is EMPTY, TRUE_INSTANCE or
 * FALSE_INSTANCE, and the factories never allocate. Query methods read the two final fields, and
 * callback methods choose what to run from the present flag. filter, testValue, or and map produce
 * their result without changing this instance.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class OptionalBoolean {

    private static final OptionalBoolean EMPTY = new OptionalBoolean();

    private static final OptionalBoolean TRUE_INSTANCE = new OptionalBoolean(true);

    private static final OptionalBoolean FALSE_INSTANCE = new OptionalBoolean(false);

    private final boolean value;

    private final boolean present;

    private OptionalBoolean() {
        this.present = false;
        this.value = false;
    }

    private OptionalBoolean(boolean value) {
        this.present = true;
        this.value = value;
    }

    public static OptionalBoolean empty() {
        return EMPTY;
    }

    public static OptionalBoolean ofNullable(Boolean bool) {
        return bool == null ? EMPTY : of(bool.booleanValue());
    }

    public static OptionalBoolean of(boolean value) {
        return value ? TRUE_INSTANCE : FALSE_INSTANCE;
    }

    public boolean isPresent() {
        return this.present;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof OptionalBoolean))
            return false;
        OptionalBoolean other = (OptionalBoolean) obj;
        // Two present instances compare by value; otherwise they are equal only if both are empty.
        // So empty never equals of(false), even though both hold value false.
        return (this.present && other.present) ? (this.value == other.value) : (this.present == other.present);
    }

    public boolean orElse(boolean other) {
        return this.present ? this.value : other;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the hash codes Boolean uses for true and false, and empty hashes to 0,
        // which keeps hashCode consistent with equals.
        return this.present ? (this.value ? 1231 : 1237) : 0;
    }

    /**
     * The supplier is called only when empty; if it returns null, the throw statement raises a
     * NullPointerException instead.
     */
    public <X extends Throwable> boolean orElseThrow(Supplier<X> exceptionSupplier) throws X {
        if (!this.present)
            throw exceptionSupplier.get();
        return this.value;
    }

    public <R> R transform(Function<OptionalBoolean, R> flattener) {
        Objects.requireNonNull(flattener);
        return flattener.apply(this);
    }

    public OptionalBoolean peek(ValueConsumer consumer) {
        ifPresent(consumer);
        return this;
    }

    public void ifPresentOrElse(ValueConsumer consumer, Runnable emptyAction) {
        if (this.present) {
            consumer.accept(this.value);
        } else {
            emptyAction.run();
        }
    }

    public boolean getOrThrow() {
        if (!this.present)
            throw new NoSuchElementException(StringDecoder.decode(""));
        return this.value;
    }

    public boolean getValue() {
        return getOrThrow();
    }

    /**
     * An empty optional is returned as is, without calling the predicate. A present one stays
     * itself when the test passes and becomes empty when it fails.
     */
    public OptionalBoolean filter(ValuePredicate predicate) {
        if (!isPresent())
            return this;
        return predicate.test(this.value) ? this : empty();
    }

    public OptionalBoolean ifEmpty(Runnable action) {
        if (!isPresent())
            action.run();
        return this;
    }

    /**
     * Unlike filter, the test result becomes the new value: of(true) with a predicate that rejects
     * true yields of(false), not empty.
     */
    public OptionalBoolean testValue(ValuePredicate predicate) {
        if (!isPresent())
            return empty();
        Objects.requireNonNull(predicate);
        return of(predicate.test(this.value));
    }

    public void ifPresent(ValueConsumer consumer) {
        if (this.present)
            consumer.accept(this.value);
    }

    public boolean orElseGet(BooleanSource other) {
        return this.present ? this.value : other.get();
    }

    public boolean isEmpty() {
        return !this.present;
    }

    /**
     * Optional.of rejects null, so a mapper that returns null causes a NullPointerException rather
     * than an empty Optional.
     */
    public <U> Optional<U> map(ValueMapper<U> mapper) {
        if (!isPresent())
            return Optional.empty();
        Objects.requireNonNull(mapper);
        return Optional.of(mapper.apply(this.value));
    }

    @Override
    public String toString() {
        return this.present ? (this.value ? StringDecoder.decode("") : StringDecoder.decode("")) : StringDecoder.decode("");
    }

    /**
     * The supplier is checked and called only when this is empty, and a null result from it raises
     * NullPointerException.
     */
    public OptionalBoolean or(Supplier<OptionalBoolean> supplier) {
        if (isPresent()) {
            return this;
        }
        Objects.requireNonNull(supplier);
        return Objects.requireNonNull(supplier.get());
    }

    public OptionalBoolean filterNot(ValuePredicate predicate) {
        return filter(ValuePredicate.NOT.and(predicate));
    }
}
