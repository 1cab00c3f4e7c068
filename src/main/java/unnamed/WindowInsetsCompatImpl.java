/*
 * Passes either platform WindowInsets or another instance of this class, together with the owning
 * WindowInsetsCompat, straight to the InsetsCompatImpl constructors, adding nothing of its own.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompatImpl extends InsetsCompatImpl {
    public WindowInsetsCompatImpl(WindowInsetsCompat windowInsetsCompat, WindowInsets insets) {
        super(windowInsetsCompat, insets);
    }

    public WindowInsetsCompatImpl(WindowInsetsCompat windowInsetsCompat, WindowInsetsCompatImpl compat) {
        super(windowInsetsCompat, compat);
    }
}
