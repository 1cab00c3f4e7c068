/*
 * Stand-in for Compose's Color(red, green, blue, alpha, colorSpace): clamps each component to [0,
 * 1] and packs it as ARGB 8888 in the high 32 bits, as PackedColor reads it.
 */
package unnamed;

public final class ColorFactory {
    private ColorFactory() {
    }

    public static long create(float red, float green, float blue, float alpha, RgbColorSpace colorSpace) {
        long argb = ((long) to8(alpha) << 24) | (to8(red) << 16) | (to8(green) << 8) | to8(blue);
        return argb << 32;
    }

    private static int to8(float component) {
        return Math.round(Math.max(0f, Math.min(1f, component)) * 255.0f);
    }
}
