/*
 * Stand-in for small library statics merged into one class: Kotlin's Result.exceptionOrNull, a
 * result unwrap, Compose's changed-flag helper (lookup) and node-property Updater (set,
 * markHash). The stand-in composer builds no nodes, so set and markHash do nothing.
 */
package unnamed;

public final class ResultUtils {
    private ResultUtils() {
    }

    /** Returns the changed flags unchanged. */
    public static int lookup(int flags) {
        return flags;
    }

    public static Object unwrap(DataEnvelope envelope) {
        return envelope.value;
    }

    /** The exception of a failed result, or null for any other value. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof FailureResult ? ((FailureResult) result).exception : null;
    }

    public static void set(Folder setter, ComposeComposer composer, Object value) {
    }

    public static void markHash(ComposeComposer composer) {
    }
}
