/*
 * Stand-in for Compose's sp text unit, packed as the unit type (1, sp) in the high 32 bits and
 * the float value in the low.
 */
package unnamed;

public final class TextUnits {
    private TextUnits() {
    }

    public static long sp(int value) {
        return (1L << 32) | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }
}
