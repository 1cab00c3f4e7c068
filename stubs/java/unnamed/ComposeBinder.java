/*
 * Stand-in for Compose UI statics: the node-binding composable and the clip and clickable
 * modifiers. Nothing is drawn or hit-tested, so the modifiers come back unchanged.
 */
package unnamed;

public final class ComposeBinder {
    private ComposeBinder() {
    }

    public static void bind(Modifier modifier, ComposeNode node, ComposeScope content, ComposeComposer composer, int changed) {
    }

    public static Modifier clip(Modifier modifier, CornerShape shape) {
        return modifier;
    }

    public static Modifier clickable(Modifier modifier, Function0 onClick) {
        return modifier;
    }
}
