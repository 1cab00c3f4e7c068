/*
 * Stand-in for the lazily built Rounded.Image icon.
 */
package unnamed;

public final class IconCache {
    public static VectorIcon imageIcon;

    private IconCache() {
    }
}
