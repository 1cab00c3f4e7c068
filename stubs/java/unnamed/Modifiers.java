/*
 * Stand-in for Compose UI's empty Modifier companion.
 */
package unnamed;

public final class Modifiers {
    public static final Modifier NONE = new Modifier();

    private Modifiers() {
    }
}
