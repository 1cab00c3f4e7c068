/*
 * Stand-in for a listenable future that can be cancelled.
 */
package unnamed;

public interface PendingFuture {
    boolean cancel(boolean mayInterruptIfRunning);
}
