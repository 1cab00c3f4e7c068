/*
 * Stand-in for Kotlin's COROUTINE_SUSPENDED: the value a suspend call returns when it has
 * suspended.
 */
package unnamed;

public final class CoroutineState {
    public static final Object COROUTINE_SUSPENDED = new Object();

    private CoroutineState() {
    }
}
