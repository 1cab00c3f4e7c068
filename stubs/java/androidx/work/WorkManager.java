/*
 * Stand-in for WorkManager (androidx.work): one instance for the running application. A unique
 * one-time work builds its worker with (Context, WorkerParameters) and runs doWork on a background thread, as
 * the phone's WorkManager would; with KEEP, a work of the same name that is still pending or
 * running makes the new request a no-op. A failing run is dropped, as a failed one-time work is.
 */
package androidx.work;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManager {
    private static WorkManager instance;

    private final Context context;
    private final Set<String> unfinished = new HashSet<>();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WorkManager");
        thread.setDaemon(true);
        return thread;
    });

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new WorkManager(app);
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        if (!unfinished.add(name)) {
            return;
        }
        executor.execute(() -> {
            try {
                request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters()).doWork();
            } catch (Throwable failed) {
                // the run ends as failed
            } finally {
                synchronized (this) {
                    unfinished.remove(name);
                }
            }
        });
    }
}
