/*
 * Stand-in for Compose's Canvas composable; it emits nothing here.
 */
package unnamed;

public final class DrawSurface {
    private DrawSurface() {
    }

    public static void draw(int changed, Callback onDraw, ComposeComposer composer, Modifier modifier) {
    }
}
