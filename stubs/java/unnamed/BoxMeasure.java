/*
 * Stand-in for the measure policy of Compose's Box; only its type is used.
 */
package unnamed;

public final class BoxMeasure {
}
