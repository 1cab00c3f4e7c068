/*
 * Stand-in for Compose's relative horizontalLineTo path command; the stand-in draws nothing, so
 * the values are not kept.
 */
package unnamed;

public final class HorizontalLineRelNode extends PathCommand {
    public HorizontalLineRelNode(float dx) {
        super(0);
    }
}
