/*
 * Stand-in for Compose's PathBuilder: each call appends its path command to nodes.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Each command method here returns nothing, unlike Compose's PathBuilder, which returns the
 * builder so calls can be chained.
 */
public final class PathBuilder {
    public final ArrayList nodes = new ArrayList(32);

    public void moveTo(float x, float y) {
        nodes.add(new MoveToNode(x, y));
    }

    public void lineTo(float x, float y) {
        nodes.add(new LineNode(x, y));
    }

    public void lineToRel(float dx, float dy) {
        nodes.add(new LineRelNode(dx, dy));
    }

    public void verticalLineToRel(float dy) {
        nodes.add(new VerticalLineRelNode(dy));
    }

    public void curveToRel(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        nodes.add(new CurveRelNode(dx1, dy1, dx2, dy2, dx3, dy3));
    }

    public void close() {
        nodes.add(ClosePathNode.INSTANCE);
    }
}
