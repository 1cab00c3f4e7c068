/*
 * Converts font sizes by one fixed linear factor: convertSpToDp multiplies by fontScale and
 * convertDpToSp divides by it, so the two undo each other whenever the factor is non-zero.
 * Equality and hashing depend on the factor alone.
 */
package unnamed;

public final class LinearFontScaleConverter implements FontScaleConverter {
    public final float fontScale;

    public LinearFontScaleConverter(float f) {
        this.fontScale = f;
    }

    @Override
    public final float convertSpToDp(float sp) {
        // For example, fontScale 1.5 turns 10 into 15, and convertDpToSp turns 15 back into 10.
        return sp * this.fontScale;
    }

    @Override
    public final float convertDpToSp(float dp) {
        return dp / this.fontScale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinearFontScaleConverter)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as distinct from -0.0, which keeps
        // equals consistent with Float.hashCode.
        return Float.compare(this.fontScale, ((LinearFontScaleConverter) obj).fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.fontScale);
    }

    @Override
    public final String toString() {
        return "LinearFontScaleConverter(fontScale=" + this.fontScale + ')';
    }
}
