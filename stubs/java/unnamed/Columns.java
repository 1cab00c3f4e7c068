/*
 * Stand-in for Compose's columnMeasurePolicy.
 */
package unnamed;

public final class Columns {
    private Columns() {
    }

    public static ColumnMeasure measurePolicy(Alignment1D horizontalAlignment, ComposeComposer composer, int changed) {
        return new ColumnMeasure();
    }
}
