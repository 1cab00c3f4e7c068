/*
 * Stand-in for Compose UI's composable that provides a view's composition locals around content;
 * it emits nothing here.
 */
package unnamed;

public final class ComposeLauncher {
    private ComposeLauncher() {
    }

    public static void launch(GestureView view, Marker marker, ComposeScope content, ComposeComposer composer, int changed) {
    }
}
