/*
 * A WindowInsets compat layer that answers inset queries directly from the wrapped platform
 * WindowInsets. The compat type mask is converted with InsetsTypes.toPlatformType, and platform
 * Insets are wrapped with Insets.of.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class InsetsCompatImpl extends WindowInsetsBase {
    /**
     * A shared compat object that wraps the platform's already-consumed insets and is built
     * without a view.
     */
    public static final WindowInsetsCompat CONSUMED_INSETS = WindowInsetsCompat.toWindowInsetsCompat(WindowInsets.CONSUMED, null);

    public InsetsCompatImpl(WindowInsetsCompat windowInsetsCompat, InsetsCompatImpl insetsCompatImpl) {
        super(windowInsetsCompat, insetsCompatImpl);
    }

    public InsetsCompatImpl(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public final void onView(View view) {
    }

    @Override
    public Insets getInsets(int i) {
        return Insets.of(super.platformInsets.getInsets(InsetsTypes.toPlatformType(i)));
    }

    @Override
    public Insets getInsetsIgnoringVisibility(int i) {
        return Insets.of(super.platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatformType(i)));
    }

    @Override
    public boolean isVisible(int i) {
        return super.platformInsets.isVisible(InsetsTypes.toPlatformType(i));
    }
}
