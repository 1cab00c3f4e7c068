/*
 * Stand-in for the measure policy of Compose's Column; only its type is used.
 */
package unnamed;

public final class ColumnMeasure {
}
