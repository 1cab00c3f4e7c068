/*
 * Stand-in for the Compose snapshot globals: the shared lock and the next snapshot id.
 */
package unnamed;

public final class Counter {
    public static final Object lock = new Object();
    public static long value = 1;

    private Counter() {
    }

    /** Callbacks told of each snapshot apply (ActionDispatcher kind 21 calls each with the argument). */
    public static final java.util.List callbacks = new java.util.ArrayList();
}
