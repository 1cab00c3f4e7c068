/*
 * Stand-in for Compose's default easing.
 */
package unnamed;

public final class Easings {
    public static final HomeKey DEFAULT = new HomeKey((byte) 1);

    private Easings() {
    }
}
