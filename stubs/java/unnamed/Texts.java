/*
 * Stand-in for Compose's Text composable; it emits nothing here.
 */
package unnamed;

public final class Texts {
    private Texts() {
    }

    public static void text(String text, Modifier modifier, long color, long fontSize, TextWeight fontWeight, long letterSpacing,
            TextAlignment textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object style,
            ComposeComposer composer, int changed, int changed1) {
    }
}
