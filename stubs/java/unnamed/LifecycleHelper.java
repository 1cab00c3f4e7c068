/*
 * Stand-in for AndroidX lifecycle-compose's LocalLifecycleOwner.
 */
package unnamed;

public final class LifecycleHelper {
    public static final CompositionLocal owner = new CompositionLocal(null);

    private LifecycleHelper() {
    }
}
