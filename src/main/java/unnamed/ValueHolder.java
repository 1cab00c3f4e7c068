/*
 * Holds one value of any type, fixed at construction, as a ValueWrapper.
 */
package unnamed;

public final class ValueHolder implements ValueWrapper {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
