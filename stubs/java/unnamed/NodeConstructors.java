/*
 * Stand-in for Compose UI's layout-node constructor.
 */
package unnamed;

public final class NodeConstructors {
    public static final Function0 DEFAULT = ComposeNode::new;

    private NodeConstructors() {
    }
}
