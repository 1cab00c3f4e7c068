/*
 * Stand-in for Compose UI's LocalLayoutDirection.
 */
package unnamed;

public final class UiLocals {
    public static final CompositionLocal layoutDirection = new CompositionLocal(null);

    private UiLocals() {
    }
}
