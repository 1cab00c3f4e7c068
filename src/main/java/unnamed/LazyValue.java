/*
 * Computes a value on the first getValue call and caches it, using Markers.UNINITIALIZED to mean
 * not computed yet.
 */
package unnamed;

import java.io.Serializable;

public final class LazyValue implements Lazy, Serializable {
    public Function0 initializer;
    public Object value;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
        this.value = Markers.UNINITIALIZED;
    }

    @Override
    public final Object getValue() {
        Object object = this.value;
        if (object != Markers.UNINITIALIZED) return object;
        Function0 function = this.initializer;
        object = function.invoke();
        this.value = object;
        // Dropping the initializer releases whatever it captured, and it is never called again
        // once value is set.
        this.initializer = null;
        return object;
    }

    @Override
    public final String toString() {
        // Checks the field directly so that toString never runs the initializer.
        return this.value != Markers.UNINITIALIZED ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
