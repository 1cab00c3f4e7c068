/*
 * Stand-in for Compose's colour-space matrix helpers. Every 3x3 matrix is a float[9] in
 * column-major order.
 */
package unnamed;

public final class ColorMath {
    private ColorMath() {
    }

    /** True for equal white points, or ones closer than 1e-3 in both x and y. */
    public static boolean sameWhitePoint(WhitePoint a, WhitePoint b) {
        if (a == b) return true;
        return Math.abs(a.x - b.x) < 1e-3f && Math.abs(a.y - b.y) < 1e-3f;
    }

    /** The product lhs x rhs. */
    public static float[] mul3x3(float[] lhs, float[] rhs) {
        float[] r = new float[9];
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 3; row++) {
                r[col * 3 + row] = lhs[row] * rhs[col * 3] + lhs[3 + row] * rhs[col * 3 + 1] + lhs[6 + row] * rhs[col * 3 + 2];
            }
        }
        return r;
    }

    /** The product m x v of a matrix and a column vector. */
    static float[] mul3x3Float3(float[] m, float[] v) {
        return new float[]{
                m[0] * v[0] + m[3] * v[1] + m[6] * v[2],
                m[1] * v[0] + m[4] * v[1] + m[7] * v[2],
                m[2] * v[0] + m[5] * v[1] + m[8] * v[2]};
    }

    public static float[] inverse3x3(float[] m) {
        float a = m[0], b = m[3], c = m[6];
        float d = m[1], e = m[4], f = m[7];
        float g = m[2], h = m[5], i = m[8];
        float c00 = e * i - f * h, c01 = c * h - b * i, c02 = b * f - c * e;
        float c10 = f * g - d * i, c11 = a * i - c * g, c12 = c * d - a * f;
        float c20 = d * h - e * g, c21 = b * g - a * h, c22 = a * e - b * d;
        float det = a * c00 + b * c10 + c * c20;
        // Column-major again: entry (row, col) goes to col * 3 + row.
        return new float[]{
                c00 / det, c10 / det, c20 / det,
                c01 / det, c11 / det, c21 / det,
                c02 / det, c12 / det, c22 / det};
    }

    /**
     * The matrix that adapts XYZ colours from the source white to the destination white through the
     * cone space of m: inverse(m) x diag(m x dst / m x src) x m.
     */
    public static float[] chromaticAdaptation(float[] m, float[] srcWhiteXyz, float[] dstWhiteXyz) {
        float[] src = mul3x3Float3(m, srcWhiteXyz);
        float[] dst = mul3x3Float3(m, dstWhiteXyz);
        float[] diag = new float[]{dst[0] / src[0], 0f, 0f, 0f, dst[1] / src[1], 0f, 0f, 0f, dst[2] / src[2]};
        return mul3x3(inverse3x3(m), mul3x3(diag, m));
    }
}
