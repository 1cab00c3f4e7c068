/*
 * Stand-in for Compose's rowMeasurePolicy.
 */
package unnamed;

public final class Rows {
    private Rows() {
    }

    /**
     * Ignores its arguments and builds a new policy on every call, unlike Compose, which remembers
     * one.
     */
    public static RowMeasure measurePolicy(Arrangement arrangement, VerticalAlignment verticalAlignment, ComposeComposer composer, int changed) {
        return new RowMeasure();
    }
}
