/*
 * Stand-in for Compose's drawBehind modifier.
 */
package unnamed;

public final class CallbackModifier extends Modifier {
    public CallbackModifier(Callback onDraw) {
    }
}
