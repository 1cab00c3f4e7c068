/*
 * Stand-in for Compose's LocalSaveableStateRegistry.
 */
package unnamed;

public final class StateRegistryLocals {
    public static final CompositionLocal registry = new CompositionLocal(null);

    private StateRegistryLocals() {
    }
}
