/*
 * Stand-in for androidx.core WindowInsetsAnimationCompat.Impl: type mask, interpolator, duration,
 * fraction and alpha, with the interpolated fraction computed from the fraction.
 */
package unnamed;

import android.view.animation.Interpolator;

public class InsetsAnimationBase {
    private final int typeMask;
    private final Interpolator interpolator;
    private final long durationMillis;
    private float fraction;
    private float alpha = 1.0f;

    public InsetsAnimationBase(int typeMask, Interpolator interpolator, long durationMillis) {
        this.typeMask = typeMask;
        this.interpolator = interpolator;
        this.durationMillis = durationMillis;
    }

    /**
     * The alpha stays 1 here because this stub has no setter, unlike the androidx Impl, whose
     * setAlpha changes it.
     */
    public float getAlpha() {
        return alpha;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public float getInterpolatedFraction() {
        return interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
    }

    public int getTypeMask() {
        return typeMask;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
