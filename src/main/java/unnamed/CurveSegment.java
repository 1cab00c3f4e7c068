/*
 * Path command for one reflective curve with fixed control values: x1 12.83, y1 15.5, x2 12.0, y2
 * 15.5. The values are constants rather than fields, so any two CurveSegment objects are equal and
 * share one hash code, and toString always prints the same text.
 */
package unnamed;

public final class CurveSegment extends PathCommand {
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CurveSegment)) return false;
        if (Float.compare(12.83f, 12.83f) != 0) return false;
        if (Float.compare(15.5f, 15.5f) != 0) return false;
        if (Float.compare(12.0f, 12.0f) != 0) return false;
        if (Float.compare(15.5f, 15.5f) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(12.83f);
        result = result * 31 + Float.hashCode(15.5f);
        result = result * 31 + Float.hashCode(12.0f);
        result = result * 31 + Float.hashCode(15.5f);
        return result;
    }

    @Override
    public final String toString() {
        return "ReflectiveCurveTo(x1=12.83, y1=15.5, x2=12.0, y2=15.5)";
    }

public CurveSegment(int theta) {
        super(theta);
    }
}
