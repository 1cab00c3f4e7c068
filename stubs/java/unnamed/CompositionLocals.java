/*
 * Stand-in for Compose UI's LocalDensity. Its default of one pixel per dp lets layout code run
 * without a window.
 */
package unnamed;

public final class CompositionLocals {
    public static final CompositionLocal DENSITY = new CompositionLocal(new PixelDensity(1.0f));

    private CompositionLocals() {
    }
}
