/*
 * Stand-in for a lifecycle-bound holder that keeps a started flag.
 */
package unnamed;

public final class StartTracker {
    public boolean started;
}
