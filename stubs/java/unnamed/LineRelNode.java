/*
 * Stand-in for Compose's relative lineTo path command; the stand-in draws nothing, so the values
 * are not kept.
 */
package unnamed;

public final class LineRelNode extends PathCommand {
    public LineRelNode(float dx, float dy) {
        super(0);
    }
}
