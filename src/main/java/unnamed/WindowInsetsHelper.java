/*
 * Builds compat insets for a view's window and links them to that view's root view.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    public static WindowInsetsCompat computeRootInsets(View view) {
        WindowInsets windowInsets = view.getRootWindowInsets();
        // A view that has no root insets, such as one not attached to a window, yields null.
        if (windowInsets == null) {
            return null;
        }
        WindowInsetsCompat insets = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, null);
        WindowInsetsBase impl = insets.impl;
        // The impl gets its root insets, the root view's bounds and the root view itself before
        // update is called.
        impl.setRootInsets(insets);
        View rootView = view.getRootView();
        impl.copyBounds(rootView);
        impl.attachRootView(rootView);
        impl.update();
        return insets;
    }
}
