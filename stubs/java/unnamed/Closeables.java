/*
 * Stand-in for Kotlin's Closeable.use ending: close, keeping a close failure as suppressed.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {
    private Closeables() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) return;
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            cause.addSuppressed(t);
        }
    }

    /** Stand-in for Compose's background modifier; nothing is drawn, so it changes nothing. */
    public static Modifier background(Modifier modifier, long color) {
        return modifier;
    }
}
