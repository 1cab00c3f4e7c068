/*
 * Stand-in for Compose's columnMeasurePolicy.
 */
package unnamed;

public final class Columns {
    private Columns() {
    }

    /**
     * Ignores the alignment, unlike Compose.
     */
    public static ColumnMeasure measurePolicy(HorizontalAlignment horizontalAlignment, ComposeComposer composer, int changed) {
        return new ColumnMeasure();
    }
}
