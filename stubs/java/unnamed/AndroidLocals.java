/*
 * Stand-in for Compose UI's LocalContext and LocalView.
 */
package unnamed;

public final class AndroidLocals {
    public static final CompositionLocal context = new CompositionLocal(null);
    public static final CompositionLocal view = new CompositionLocal(null);

    private AndroidLocals() {
    }
}
