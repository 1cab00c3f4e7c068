/*
 * Stand-in for the scroll modifier Compose adds to a view-hosting node.
 */
package unnamed;

public final class InteropScrollModifier {
    public static final Modifier INSTANCE = new Modifier();

    private InteropScrollModifier() {
    }
}
