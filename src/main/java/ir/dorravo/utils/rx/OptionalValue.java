package ir.dorravo.utils.rx;

/**
 * Carries a value that may be null through an Rx stream, which refuses null items.
 */
public final class OptionalValue<T> {

    public final T value;

    public OptionalValue(T value) {
        this.value = value;
    }
}
