/*
 * Stand-in for WorkManager's Worker (androidx.work): a unit of background work built with the
 * application context and its parameters, whose doWork runs on WorkManager's background thread.
 * stopReason holds the stop reason, -256 until one is recorded.
 */
package androidx.work;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class Worker {
    private final Context context;
    public final AtomicInteger stopReason = new AtomicInteger(-256);

    public Worker(Context context, WorkerParameters workerParameters) {
        this.context = context;
    }

    public final Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public abstract Result doWork();

    /** The outcome of one run; only success is used. */
    public abstract static class Result {
        public static Result success() {
            return new Result() { };
        }
    }
}
