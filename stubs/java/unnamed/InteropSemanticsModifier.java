/*
 * Stand-in for the semantics modifier Compose adds to a view-hosting node.
 */
package unnamed;

public final class InteropSemanticsModifier {
    public static final Modifier INSTANCE = new Modifier();

    private InteropSemanticsModifier() {
    }
}
