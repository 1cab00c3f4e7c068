/*
 * Stand-in for Compose's ImageVector.Builder; the stand-in draws nothing, so paths are not kept.
 */
package unnamed;

import java.util.List;

public final class IconBuilder {
    public IconBuilder(String name) {
    }

    public static void addPath(IconBuilder builder, List nodes, SolidBrush fill) {
    }

    public VectorIcon build() {
        return new VectorIcon();
    }
}
