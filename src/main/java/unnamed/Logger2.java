/*
 * The app's log: one line per message on the system log under the tag "xiaoyuan", prefixed with
 * the area ("ui", "keep", "portal", "root", "app"); errors are written as warnings.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class Logger2 {
    public static final Logger2 instance = new Logger2();

    private Logger2() {
    }

    public static void log(Context ctx, String tag, String msg, boolean error) {
        Log.println(error ? Log.WARN : Log.INFO, "xiaoyuan", "[" + tag + "] " + msg);
    }
}
