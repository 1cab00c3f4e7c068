/*
 * Stand-in for AndroidX's LocalSavedStateRegistryOwner.
 */
package unnamed;

public final class SavedStateLocals {
    public static final CompositionLocal owner = new CompositionLocal(null);

    private SavedStateLocals() {
    }
}
