/*
 * Stand-in for androidx.core's light-bar helpers: set (or, with 0, clear) the light status or
 * navigation bar appearance bit on the window's insets controller.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowFlags {
    private WindowFlags() {
    }

    public static void setStatusBarFlag(Window window, int flag) {
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.setSystemBarsAppearance(flag, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        }
    }

    public static void setNavigationBarFlag(Window window, int flag) {
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.setSystemBarsAppearance(flag, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
        }
    }
}
