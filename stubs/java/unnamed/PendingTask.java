/*
 * Stand-in for a task the main dispatcher posted to its Handler (a delayed resume); removing it
 * needs only its identity.
 */
package unnamed;

public final class PendingTask implements Runnable {
    @Override
    public void run() {
    }
}
