/*
 * Stand-in for Compose's SolidColor brush.
 */
package unnamed;

public final class SolidBrush {
    public SolidBrush(long color) {
    }
}
