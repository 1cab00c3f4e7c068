/*
 * Stand-in for Kotlin's ranges helpers: an until range and coerceIn.
 */
package unnamed;

public final class Backoff {
    private Backoff() {
    }

    /**
     * No Integer.MIN_VALUE check, unlike Kotlin's empty-range result.
     */
    public static IndexRange until(int from, int toExclusive) {
        return new IndexRange(from, toExclusive - 1, 1);
    }

    public static long clamp(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return Math.max(min, Math.min(max, value));
    }
}
