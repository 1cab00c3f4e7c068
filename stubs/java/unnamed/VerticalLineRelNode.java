/*
 * Stand-in for Compose's relative verticalLineTo path command; the stand-in draws nothing, so the
 * values are not kept.
 */
package unnamed;

public final class VerticalLineRelNode extends PathCommand {
    public VerticalLineRelNode(float dy) {
        super(0);
    }
}
