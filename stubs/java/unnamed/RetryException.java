/*
 * Stand-in for WorkManager's stop exception: a cancellation that carries the stop reason.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class RetryException extends CancellationException {
    public final int reason;

    public RetryException(int reason) {
        this.reason = reason;
    }
}
