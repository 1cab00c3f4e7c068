/*
 * Stand-in for Compose's Box child alignment modifier.
 */
package unnamed;

public final class BoxChildModifier extends Modifier {
}
