/*
 * Stand-in for Compose's two-axis Alignment, given by its horizontal and vertical bias.
 */
package unnamed;

public final class Alignment2D {
    public Alignment2D(float horizontalBias, float verticalBias) {
    }
}
