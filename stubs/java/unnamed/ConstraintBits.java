/*
 * Stand-in for Compose's Constraints accessors. The stand-in packing keeps the maximum width in
 * the high 32 bits, Integer.MAX_VALUE meaning unbounded.
 */
package unnamed;

public final class ConstraintBits {
    private ConstraintBits() {
    }

    public static int maxWidth(long constraints) {
        return (int) (constraints >>> 32);
    }

    public static boolean hasBoundedWidth(long constraints) {
        return maxWidth(constraints) != Integer.MAX_VALUE;
    }
}
