/*
 * Stand-in for the measure policy of Compose's Row; only its type is used.
 */
package unnamed;

public final class RowMeasure {
}
