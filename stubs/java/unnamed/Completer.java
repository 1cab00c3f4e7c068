/*
 * Stand-in for AndroidX concurrent's future waiter entry: the waiting thread and the next waiter.
 */
package unnamed;

public final class Completer {
    public volatile Thread thread;
    public volatile Completer next;
}
