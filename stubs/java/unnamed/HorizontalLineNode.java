/*
 * Stand-in for Compose's horizontalLineTo path command; the stand-in draws nothing, so the values
 * are not kept.
 */
package unnamed;

public final class HorizontalLineNode extends PathCommand {
    public HorizontalLineNode(float x) {
        super(0);
    }
}
