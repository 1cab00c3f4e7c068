/*
 * Stand-in for Compose's MutableState: one value, read and replaced.
 */
package unnamed;

public final class ValueState {
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
