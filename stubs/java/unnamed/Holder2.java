/*
 * Stand-in for a cancellable library handle; cancelling it does nothing here.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class Holder2 implements Cancellable {
    @Override
    public void cancel(CancellationException cause) {
    }
}
