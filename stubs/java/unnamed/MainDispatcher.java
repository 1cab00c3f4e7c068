/*
 * Stand-in for kotlinx.coroutines' Android main dispatcher (HandlerContext): work is posted to its
 * Handler.
 */
package unnamed;

import android.os.Handler;

public class MainDispatcher {
    public final Handler target;

    public MainDispatcher(Handler target) {
        this.target = target;
    }
}
