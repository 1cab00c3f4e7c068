/*
 * Adapts a platform WindowInsetsAnimation to the InsetsAnimationBase API by forwarding every
 * getter and setFraction to the wrapped instance, so the state held by the base class never
 * answers these calls.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class InsetsAnimationWrapper extends InsetsAnimationBase {
    public final WindowInsetsAnimation animation;


    public InsetsAnimationWrapper(WindowInsetsAnimation windowInsetsAnimation) {
        // The base is built with 0, null and 0, and the overrides below never read those values.
        super(0, null, 0);
        this.animation = windowInsetsAnimation;
    }


    @Override
    public final float getAlpha() {
        return this.animation.getAlpha();
    }


    @Override
    public final long getDurationMillis() {
        return this.animation.getDurationMillis();
    }


    @Override
    public final float getInterpolatedFraction() {
        return this.animation.getInterpolatedFraction();
    }


    @Override
    public final int getTypeMask() {
        return this.animation.getTypeMask();
    }


    @Override
    public final void setFraction(float fraction) {
        this.animation.setFraction(fraction);
    }
}
