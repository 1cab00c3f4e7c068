/*
 * Literal replacement of every occurrence of one text by another.
 */
package unnamed;

public final class TextReplace {
    private TextReplace() {
    }

    public static String replace(String text, String old, String replacement) {
        return text.replace(old, replacement);
    }
}
