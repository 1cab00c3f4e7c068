/*
 * Stand-in for a Compose frame-clock waiter registered with the Choreographer.
 */
package unnamed;

import android.view.Choreographer;

public final class FrameCallbackEntry implements Choreographer.FrameCallback {
    @Override
    public void doFrame(long frameTimeNanos) {
    }
}
