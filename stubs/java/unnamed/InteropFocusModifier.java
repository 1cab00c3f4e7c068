/*
 * Stand-in for the focus modifier Compose adds to a view-hosting node.
 */
package unnamed;

public final class InteropFocusModifier {
    public static final Modifier INSTANCE = new Modifier();

    private InteropFocusModifier() {
    }
}
