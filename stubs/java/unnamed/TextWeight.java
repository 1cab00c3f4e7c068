/*
 * Stand-in for Compose's FontWeight: the weights of titles and labels.
 */
package unnamed;

public final class TextWeight {
    public static final TextWeight TITLE = new TextWeight();
    public static final TextWeight LABEL = new TextWeight();

    private TextWeight() {
    }
}
