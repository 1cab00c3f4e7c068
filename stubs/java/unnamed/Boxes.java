/*
 * Stand-in for Compose's Box measure policy.
 */
package unnamed;

public final class Boxes {
    private Boxes() {
    }

    public static BoxMeasure measurePolicy(Alignment2D alignment) {
        return new BoxMeasure();
    }
}
