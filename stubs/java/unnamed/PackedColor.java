/*
 * Stand-in for Compose's packed Color accessors. The stand-in packing is the sRGB one: ARGB 8888
 * in the high 32 bits (see ColorFactory).
 */
package unnamed;

public final class PackedColor {
    /** Opaque black. */
    public static final long DEFAULT = 0xff000000L << 32;

    private PackedColor() {
    }

    public static float alpha(long color) {
        return ((color >>> 56) & 0xff) / 255.0f;
    }

    public static float red(long color) {
        return ((color >>> 48) & 0xff) / 255.0f;
    }

    public static float green(long color) {
        return ((color >>> 40) & 0xff) / 255.0f;
    }

    public static float blue(long color) {
        return ((color >>> 32) & 0xff) / 255.0f;
    }

    /** The same colour with its alpha replaced. */
    public static long withAlpha(long color, float alpha) {
        return (color & 0x00ffffff00000000L) | ((long) Math.round(Math.max(0f, Math.min(1f, alpha)) * 255.0f) << 56);
    }
}
