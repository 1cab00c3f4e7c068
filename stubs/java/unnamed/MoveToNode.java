/*
 * Stand-in for Compose's moveTo path command; the stand-in draws nothing, so the values are not
 * kept.
 */
package unnamed;

public final class MoveToNode extends PathCommand {
    public MoveToNode(float x, float y) {
        super(0);
    }
}
