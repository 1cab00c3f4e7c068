/*
 * Stand-in for WorkManager's WorkInfo.State, in the library's order.
 */
package unnamed;

public enum WorkState {
    ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED
}
