/*
 * Stand-in for Kotlin's addSuppressed and WorkManager's Data.toByteArray.
 */
package unnamed;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        if (target != suppressed) target.addSuppressed(suppressed);
    }

    /**
     * Returns a copy of stored bytes, whereas WorkManager serializes the values.
     */
    public static byte[] toByteArray(WorkData data) {
        return data.bytes.clone();
    }
}
