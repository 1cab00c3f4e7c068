/*
 * Packs several small callbacks into one class, chosen by type: removing a frame callback from a
 * dispatcher list or from a Choreographer, creating a TrackedEntry with a fresh id, removing an
 * item from a locked list, or recording a retry reason and then cancelling a future. first and
 * second carry the objects each branch casts, and most branches return Unit.INSTANCE.
 */
package unnamed;

import android.view.Choreographer;

import androidx.work.Worker;

import java.util.ArrayList;

public final class CallbackHandler implements Callback {
    public final byte type;
    public final Object first, second;

    public CallbackHandler(Object first, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                final UiDispatcher dispatcher = (UiDispatcher) this.first;
                FrameCallbackEntry frameCallback = (FrameCallbackEntry) this.second;
                // Removal happens under the dispatcher's lock, the same lock that guards its
                // callbacks list.
                synchronized (dispatcher.lock) {
                    dispatcher.callbacks.remove(frameCallback);
                }
                return Unit.INSTANCE;
            case 1:
                ((Choreographer) ((FrameHolder) this.first).choreographer).removeFrameCallback((FrameCallbackEntry) this.second);
                return Unit.INSTANCE;
            case 2:
                IdSet result = (IdSet) obj;
                long id;
                // The shared counter is read and incremented under its lock, so concurrent calls
                // never get the same id.
                synchronized (Counter.lock) {
                    id = Counter.value++;
                }
                Callback callback = (Callback) this.first;
                Callback callback2 = (Callback) this.second;
                return new TrackedEntry(id, result, callback, callback2);
            case 3:
                Which which = (Which) this.first;
                synchronized (which.lock) {
                    ((ArrayList) which.items).remove((Item) this.second);
                }
                return Unit.INSTANCE;
            default:
                Throwable error = (Throwable) obj;
                // A throwable that is not a RetryException still cancels the pending future; only
                // the recording of the reason depends on the type.
                boolean isRetry = error instanceof RetryException;
                if (isRetry) {
                    // only replaces the initial value -256
                    ((Worker) this.first).stopReason.compareAndSet(-256, ((RetryException) error).reason);
                }
                ((PendingFuture) this.second).cancel(false);
                return Unit.INSTANCE;
        }
    }
}
