/*
 * Stand-in for Compose's CompositionLocal: a key the composer resolves; with nothing provided it
 * gives defaultValue.
 */
package unnamed;

public final class CompositionLocal {
    public final Object defaultValue;

    public CompositionLocal(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
