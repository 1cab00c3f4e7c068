/*
 * Stand-in for Compose UI's LayoutNode; only its type is used.
 */
package unnamed;

public final class ComposeNode {
}
