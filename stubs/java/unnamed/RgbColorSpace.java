/*
 * Stand-in for Compose's ColorSpace.Rgb: an RGB space given by its primaries, white point and
 * transfer functions. transform maps linear RGB to XYZ (column-major), inverseTransform maps
 * back, eotf linearizes an encoded component and oetf encodes a linear one.
 */
package unnamed;

public final class RgbColorSpace {
    public interface Transfer {
        double apply(double x);
    }

    public final WhitePoint whitePoint;
    public final float[] transform;
    public final float[] inverseTransform;
    public final Transfer oetf;
    public final Transfer eotf;

    /** primaries holds the xy chromaticities of red, green and blue, in that order. */
    public RgbColorSpace(float[] primaries, WhitePoint whitePoint, Transfer oetf, Transfer eotf) {
        this.whitePoint = whitePoint;
        this.oetf = oetf;
        this.eotf = eotf;
        // Each column holds the XYZ of one primary at Y = 1; the columns are then scaled so that
        // RGB (1, 1, 1) lands on the white point.
        float[] p = new float[9];
        for (int col = 0; col < 3; col++) {
            float x = primaries[col * 2], y = primaries[col * 2 + 1];
            p[col * 3] = x / y;
            p[col * 3 + 1] = 1.0f;
            p[col * 3 + 2] = (1.0f - x - y) / y;
        }
        float[] s = ColorMath.mul3x3Float3(ColorMath.inverse3x3(p), whitePoint.toXyz());
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 3; row++) p[col * 3 + row] *= s[col];
        }
        this.transform = p;
        this.inverseTransform = ColorMath.inverse3x3(p);
    }
}
