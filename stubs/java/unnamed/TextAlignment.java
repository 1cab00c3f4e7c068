/*
 * Stand-in for Compose's TextAlign.
 */
package unnamed;

public final class TextAlignment {
    public TextAlignment(int value) {
    }
}
