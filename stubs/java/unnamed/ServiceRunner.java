/*
 * Stand-in for a coroutine-based service runner: its lock, the recorded failure and its state.
 */
package unnamed;

public final class ServiceRunner {
    public final Object lock = new Object();
    public Throwable failure;
    public final StateCell state = new StateCell();
}
