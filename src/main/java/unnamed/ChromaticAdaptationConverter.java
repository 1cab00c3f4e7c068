/*
 * Converts packed colors between two RGB spaces through one precomputed 3x3 matrix. convert
 * linearizes each channel with the source transfer function, applies the matrix, re-encodes with
 * the target transfer function and leaves alpha unchanged. The constructor builds the matrix once,
 * directly when both spaces share a white point and through D50 adaptation when they differ.
 */
package unnamed;

public final class ChromaticAdaptationConverter extends ColorConnector {
    public final RgbColorSpace sourceSpace;
    public final RgbColorSpace targetSpace;
    public final float[] adaptationMatrix;
    @Override
    public final long convert(long color) {
        float lin0 = (float) sourceSpace.eotf.apply(PackedColor.red(color));
        float lin1 = (float) sourceSpace.eotf.apply(PackedColor.green(color));
        float lin2 = (float) sourceSpace.eotf.apply(PackedColor.blue(color));
        float alpha = PackedColor.alpha(color);
        float[] m = adaptationMatrix;
        // The matrix is read column-major, so m[0], m[3] and m[6] form the first row.
        float x = m[0] * lin0 + m[3] * lin1 + m[6] * lin2;
        float y = m[1] * lin0 + m[4] * lin1 + m[7] * lin2;
        float z = m[2] * lin0 + m[5] * lin1 + m[8] * lin2;
        float r = (float) targetSpace.oetf.apply(x);
        float g = (float) targetSpace.oetf.apply(y);
        float b = (float) targetSpace.oetf.apply(z);
        return ColorFactory.create(r, g, b, alpha, targetSpace);
    }

public ChromaticAdaptationConverter(RgbColorSpace sourceSpace, RgbColorSpace targetSpace) {
        super(targetSpace, sourceSpace, targetSpace, null);
        this.sourceSpace = sourceSpace;
        this.targetSpace = targetSpace;
        float[] chadRef = ColorSpaces.defaultAdaptation.matrix;
        WhitePoint srcWhite = sourceSpace.whitePoint;
        float[] srcChad = sourceSpace.transform;
        WhitePoint dstWhite = targetSpace.whitePoint;
        float[] dstChad = targetSpace.inverseTransform;
        float[] result;
        if (ColorMath.sameWhitePoint(srcWhite, dstWhite)) {
            // With equal white points, the source transform followed by the target inverse maps
            // source RGB to target RGB with no adaptation step.
            result = ColorMath.mul3x3(dstChad, srcChad);
        } else {
            // Adapt both spaces to the D50 reference white before combining
            float[] srcWhiteXyz = srcWhite.toXyz();
            float[] dstWhiteXyz = dstWhite.toXyz();
            float[] srcRefWhite = new float[]{0.964212f, 1.0f, 0.825188f};
            float[] t1 = ColorMath.chromaticAdaptation(chadRef, srcWhiteXyz, srcRefWhite);
            float[] srcXyzChad = sourceSpace.transform;
            // A source already at D50 keeps its own transform; otherwise t1 first adapts its white
            // point to D50.
            float[] d1 = !ColorMath.sameWhitePoint(sourceSpace.whitePoint, Bytes.D50) ? ColorMath.mul3x3(t1, srcXyzChad) : srcXyzChad;
            float[] dstRefWhite = new float[]{0.964212f, 1.0f, 0.825188f};
            float[] t2 = ColorMath.chromaticAdaptation(chadRef, dstWhiteXyz, dstRefWhite);
            float[] dstXyzChad = targetSpace.transform;
            // The target side is adapted the same way and then inverted, so the final product
            // carries source colors through D50 into the target space.
            float[] baseChad = !ColorMath.sameWhitePoint(targetSpace.whitePoint, Bytes.D50) ? ColorMath.inverse3x3(ColorMath.mul3x3(t2, dstXyzChad)) : dstChad;
            result = ColorMath.mul3x3(baseChad, d1);
        }
        adaptationMatrix = result;
    }
}
