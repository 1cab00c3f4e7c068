/*
 * Stand-in for Compose's default shape.
 */
package unnamed;

public final class Shapes {
    public static final CornerShape DEFAULT = new CornerShape(new FullCorner(), new FullCorner(), new FullCorner(), new FullCorner());

    private Shapes() {
    }
}
