/*
 * Stand-in for Compose's Density: converts between pixels and dp at a fixed ratio.
 */
package unnamed;

public final class PixelDensity {
    /** Pixels per dp. */
    public final float density;

    public PixelDensity(float density) {
        this.density = density;
    }

    public float toDp(int px) {
        return px / density;
    }

    public int roundToPx(float dp) {
        return Math.round(dp * density);
    }
}
