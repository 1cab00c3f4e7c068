/*
 * Stand-in for androidx.core WindowInsetsControllerCompat.Impl: the window it controls and the
 * overridable light-bar setters.
 */
package unnamed;

import android.view.Window;

public class WindowControllerBase {
    public final Window window;

    public WindowControllerBase(Window window) {
        this.window = window;
    }

    public void setLightStatusBar(boolean light) {
    }

    public void setLightNavigationBar(boolean light) {
    }
}
