/*
 * Stand-in for Compose's curveTo path command; the stand-in draws nothing, so the values are not
 * kept.
 */
package unnamed;

public final class CurveNode extends PathCommand {
    public CurveNode(float x1, float y1, float x2, float y2, float x3, float y3) {
        super(1);
    }
}
