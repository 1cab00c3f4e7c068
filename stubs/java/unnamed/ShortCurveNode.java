/*
 * Stand-in for Compose's reflective curve command in its three-value form; the stand-in draws
 * nothing, so the values are not kept.
 */
package unnamed;

public final class ShortCurveNode extends PathCommand {
    public ShortCurveNode(float a, float b, float c) {
        super(1);
    }
}
