/*
 * Stand-in for Kotlin's error(), require() and the R8 backport failures: each method throws.
 */
package unnamed;

public final class IllegalStateUtils {
    private IllegalStateUtils() {
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }

    public static void raiseWithValue(String message, Object value) {
        throw new IllegalStateException(message + value);
    }

    public static void raiseInvalid(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failUnsupported() {
        throw new IllegalArgumentException("Unsupported resource");
    }

    public static void failNonNull() {
        throw new IllegalStateException("Expected null");
    }
}
