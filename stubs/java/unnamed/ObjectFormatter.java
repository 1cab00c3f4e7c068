/*
 * Stand-in for Kotlin's thread() helper and small formatting/reporting statics merged into one
 * class.
 */
package unnamed;

import android.util.Log;

public final class ObjectFormatter {
    private ObjectFormatter() {
    }

    /** Starts a new thread running the block; mask bit 8 set means no name was given. */
    public static Thread startThread(String name, Runnable block, int mask) {
        Thread thread = new Thread(block);
        if ((mask & 8) == 0 && name != null) thread.setName(name);
        thread.start();
        return thread;
    }

    public static String format(Object value) {
        return String.valueOf(value);
    }

    public static void report(Throwable error) {
        Log.e("xiaoyuan", "uncaught", error);
    }

    /** Stand-in for Compose's padding modifier; nothing is measured, so it changes nothing. */
    public static Modifier padding(Modifier modifier, float horizontal, float vertical) {
        return modifier;
    }

    /** Stand-in for Compose's insets padding modifier for the given sides. */
    public static Modifier insetsPadding(Insets insets, int sides) {
        return new Modifier();
    }
}
