/*
 * Stand-in for Compose's window-insets padding: the insets kinds and the modifier combining them.
 * Nothing is measured, so the modifier comes back unchanged.
 */
package unnamed;

public final class InsetModifiers {
    public static final Object outerInset = new Object();
    public static final Object innerInset = new Object();

    private InsetModifiers() {
    }

    public static Modifier combine(Modifier modifier, Object insets) {
        return modifier;
    }
}
