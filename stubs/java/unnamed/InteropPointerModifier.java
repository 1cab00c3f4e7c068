/*
 * Stand-in for the pointer modifier Compose adds to a view-hosting node.
 */
package unnamed;

public final class InteropPointerModifier {
    public static final Modifier INSTANCE = new Modifier();

    private InteropPointerModifier() {
    }
}
