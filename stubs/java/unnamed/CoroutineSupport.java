/*
 * Stand-in for kotlinx.coroutines internals: the empty stack trace given to exceptions that skip
 * stack recovery.
 */
package unnamed;

public final class CoroutineSupport {
    public static final StackTraceElement[] RECOVERY_STACK_TRACE = new StackTraceElement[0];

    private CoroutineSupport() {
    }

    /** Stand-in for Compose's LaunchedEffect: the stand-in runtime launches no effects. */
    public static void dispatchEffect(Folder block, ComposeComposer composer, GestureView key) {
    }
}
