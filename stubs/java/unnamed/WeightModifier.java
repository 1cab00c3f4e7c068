/*
 * Stand-in for Compose's row and column weight modifier.
 */
package unnamed;

public final class WeightModifier extends Modifier {
    public WeightModifier(float weight) {
    }
}
