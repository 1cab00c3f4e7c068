/*
 * Stand-in for AndroidX concurrent's AbstractResolvableFuture fields: the listener list, the
 * value and the waiter list.
 */
package unnamed;

public class Node {
    public volatile NodeRef listeners;
    public volatile Object value;
    public volatile Completer waiters;
}
