/*
 * Stand-in for Compose's horizontal Alignment, given by its bias (-1 start, 0 centre, 1 end).
 */
package unnamed;

public final class HorizontalAlignment {
    public HorizontalAlignment(float bias) {
    }
}
