/*
 * Sets light status and navigation bar appearance by passing the light-bar flag, or 0 to clear, to
 * WindowFlags helpers on the window held by the base controller.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class LegacyWindowController extends WindowControllerBase {
    @Override
    public final void setLightStatusBar(boolean light) {
        WindowFlags.setStatusBarFlag(this.window, light ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0);
    }


    @Override
    public final void setLightNavigationBar(boolean light) {
        WindowFlags.setNavigationBarFlag(this.window, light ? WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS : 0);
    }


    public LegacyWindowController(Window window) {
        super(window);
    }
}
