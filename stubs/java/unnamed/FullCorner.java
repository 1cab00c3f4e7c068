/*
 * Stand-in for Compose's 50-percent CornerSize, which makes a fully rounded corner.
 */
package unnamed;

public final class FullCorner {
}
