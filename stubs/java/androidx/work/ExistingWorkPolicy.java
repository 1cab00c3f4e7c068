/*
 * Stand-in for WorkManager's ExistingWorkPolicy (androidx.work): KEEP leaves a pending or running
 * unique work of the same name alone.
 */
package androidx.work;

public enum ExistingWorkPolicy {
    KEEP
}
