/*
 * Fixed values of the bridge's native routes: the theme colour pattern (only the #RRGGBB and
 * #AARRGGBB forms, which Color.parseColor takes) and the boot marks the page reports.
 */
package unnamed;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

public final class NativeRoutes {
    public static final ColorPatterns colors = new ColorPatterns("#[0-9a-fA-F]{6}([0-9a-fA-F]{2})?");

    /** Logs the mark with the time since the process started, e.g. "app-ready 840ms". */
    public static void recordEvent(String event) {
        Log.i("boot", event + " " + (SystemClock.uptimeMillis() - Process.getStartUptimeMillis()) + "ms");
    }
}
