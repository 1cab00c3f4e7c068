/*
 * Stand-in for WorkManager's WorkerParameters (androidx.work): what WorkManager hands a worker
 * it builds. The app reads none of it.
 */
package androidx.work;

public final class WorkerParameters {
}
