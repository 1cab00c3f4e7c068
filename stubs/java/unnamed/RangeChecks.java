/*
 * Stand-in for a library argument check of one code; it accepts every value.
 */
package unnamed;

public final class RangeChecks {
    private RangeChecks() {
    }

    public static void check(int code) {
    }
}
