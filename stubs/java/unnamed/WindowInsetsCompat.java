/*
 * Stand-in for androidx.core WindowInsetsCompat: wraps platform WindowInsets in an implementation
 * that answers the compat queries.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsCompat {
    public final WindowInsetsBase impl;

    private WindowInsetsCompat(WindowInsets insets) {
        this.impl = new WindowInsetsCompatImpl(this, insets);
    }

    /** With an attached view, the root view's insets are linked in as well. */
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        if (insets == null) throw new NullPointerException("insets");
        WindowInsetsCompat compat = new WindowInsetsCompat(insets);
        if (view != null && view.isAttachedToWindow()) {
            compat.impl.setRootInsets(WindowInsetsHelper.computeRootInsets(view));
            compat.impl.copyBounds(view.getRootView());
        }
        return compat;
    }
}
