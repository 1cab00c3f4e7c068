/*
 * Stand-in for Compose UI's materializeModifier; with no composed modifiers the modifier is
 * already final.
 */
package unnamed;

public final class ModifierMaterializer {
    private ModifierMaterializer() {
    }

    public static Modifier materialize(ComposeComposer composer, Modifier modifier) {
        return modifier;
    }
}
