/*
 * Stand-in for Compose's close path command.
 */
package unnamed;

public final class ClosePathNode extends PathCommand {
    public static final ClosePathNode INSTANCE = new ClosePathNode();

    private ClosePathNode() {
        super(0);
    }
}
