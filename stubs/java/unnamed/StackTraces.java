/*
 * Stand-in for kotlinx.coroutines' empty stack trace used by exceptions that never walk the stack.
 */
package unnamed;

public final class StackTraces {
    public static final StackTraceElement[] DEFAULT_STACK_TRACE = new StackTraceElement[0];

    private StackTraces() {
    }
}
