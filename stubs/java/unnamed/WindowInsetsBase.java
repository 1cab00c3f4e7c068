/*
 * Stand-in for androidx.core WindowInsetsCompat.Impl: holds the platform insets, the root
 * insets and root view it is linked to, and the overridable compat queries (all-zero by default).
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsBase {
    public final WindowInsetsCompat host;
    public final WindowInsets platformInsets;
    public WindowInsetsCompat rootInsets;
    public View rootView;

    public WindowInsetsBase(WindowInsetsCompat host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }

    public WindowInsetsBase(WindowInsetsCompat host, WindowInsetsBase other) {
        this(host, new WindowInsets(other.platformInsets));
    }

    public void onView(View view) {
    }

    public Insets getInsets(int typeMask) {
        return new Insets(0, 0, 0, 0);
    }

    public Insets getInsetsIgnoringVisibility(int typeMask) {
        return new Insets(0, 0, 0, 0);
    }

    public boolean isVisible(int typeMask) {
        return true;
    }

    public void setRootInsets(WindowInsetsCompat rootInsets) {
        this.rootInsets = rootInsets;
    }

    /** Takes what it needs from the root view's bounds, through onView. */
    public void copyBounds(View rootView) {
        onView(rootView);
    }

    public void attachRootView(View rootView) {
        this.rootView = rootView;
    }

    public void update() {
    }
}
