/*
 * Stand-in for a kotlinx.coroutines state flow: compare-and-set of its value (a null expected
 * value replaces any value).
 */
package unnamed;

public final class StateCell {
    public Object value;

    public synchronized void updateState(Object expected, Object update) {
        if (expected == null || expected == value) value = update;
    }
}
