/*
 * Stand-in for WorkManager's OneTimeWorkRequest (androidx.work): a request to run a worker class
 * once.
 */
package androidx.work;

public final class OneTimeWorkRequest {
    public final Class<? extends Worker> workerClass;

    private OneTimeWorkRequest(Class<? extends Worker> workerClass) {
        this.workerClass = workerClass;
    }

    public static OneTimeWorkRequest from(Class<? extends Worker> workerClass) {
        return new OneTimeWorkRequest(workerClass);
    }
}
