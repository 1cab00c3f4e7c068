/*
 * Stand-in for Compose's one-axis Alignment, given by its bias (-1 start, 0 centre, 1 end).
 */
package unnamed;

public final class Alignment1D {
    public Alignment1D(float bias) {
    }
}
