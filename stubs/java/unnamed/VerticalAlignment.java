/*
 * Stand-in for Compose's vertical Alignment of a row's children, given by its bias.
 */
package unnamed;

public final class VerticalAlignment {
    public VerticalAlignment(float bias) {
    }
}
