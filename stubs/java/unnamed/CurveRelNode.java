/*
 * Stand-in for Compose's relative curveTo path command; the stand-in draws nothing, so the values
 * are not kept.
 */
package unnamed;

public final class CurveRelNode extends PathCommand {
    public CurveRelNode(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        super(1);
    }
}
