/*
 * Stand-in for a kotlinx.coroutines cancellable (Job): cancel with an optional cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface Cancellable {
    void cancel(CancellationException cause);
}
