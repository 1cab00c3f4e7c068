/*
 * Stand-in for Compose's verticalLineTo path command; the stand-in draws nothing, so the values
 * are not kept.
 */
package unnamed;

public final class VerticalLineNode extends PathCommand {
    public VerticalLineNode(float y) {
        super(0);
    }
}
