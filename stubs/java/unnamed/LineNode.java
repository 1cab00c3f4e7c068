/*
 * Stand-in for Compose's lineTo path command; the stand-in draws nothing, so the values are not
 * kept.
 */
package unnamed;

public final class LineNode extends PathCommand {
    public LineNode(float x, float y) {
        super(0);
    }
}
