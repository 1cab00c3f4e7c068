/*
 * Stand-in for Compose's ImageVector; only its type is used.
 */
package unnamed;

public final class VectorIcon {
}
