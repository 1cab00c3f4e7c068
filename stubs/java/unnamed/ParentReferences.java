/*
 * Stand-in for Compose's rememberCompositionContext; with no real composition there is no parent
 * to give.
 */
package unnamed;

public final class ParentReferences {
    private ParentReferences() {
    }

    public static CompositionParent rememberParent(ComposeComposer composer) {
        return null;
    }
}
