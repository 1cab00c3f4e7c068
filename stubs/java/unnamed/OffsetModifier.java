/*
 * Stand-in for Compose's vertical offset modifier.
 */
package unnamed;

public final class OffsetModifier extends Modifier {
    public OffsetModifier(float y) {
    }
}
