/*
 * Stand-in for Compose's default path fill type (non-zero).
 */
package unnamed;

public final class PathDefaults {
    public static final int fillType = 0;

    private PathDefaults() {
    }
}
