/*
 * Stand-in for kotlinx.coroutines' Android helper that builds an async Handler on a Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class AndroidDispatchers {
    private AndroidDispatchers() {
    }

    public static Handler fromLooper(Looper looper) {
        return Handler.createAsync(looper);
    }
}
