/*
 * Plain mutable holder for a connection's tasks, callbacks, handlers, session and flags. It has no
 * behavior, so code that shares an instance must coordinate access to its public fields.
 */
package unnamed;

import android.os.Handler;

public final class ConnectionState {
    public ConnectionTask retryTask;
    public ConnectionTask pendingTask;
    public ConnectionTask timeoutTask;
    public ConnectionCallback connectionCallback;
    public StateListener listener;
    public Session session;
    public Handler workerHandler;
    public Handler mainHandler;
    public Scheduler scheduler;
    public SessionState sessionState;
    public boolean connected;
    public boolean reconnecting;
    public static final int INITIAL_MODE = 0;
}
