/*
 * Stand-in for the AndroidX / coroutines internal loggers: messages go to android.util.Log.
 */
package unnamed;

import android.util.Log;

public final class ArchLogger {
    private ArchLogger() {
    }

    public static void warn(String message) {
        Log.w("ArchLogger", message);
    }

    public static void reportError(String message) {
        Log.e("ArchLogger", message);
    }

    public static void logError(String message) {
        Log.e("ArchLogger", message);
    }

    public static void logUnexpected() {
        Log.e("ArchLogger", "unexpected state");
    }
}
