/*
 * Sets light status and navigation bar appearance by passing flag 8 or 16, or 0 to clear, to
 * WindowFlags helpers on the window held by the base controller.
 */
package unnamed;

import android.view.Window;

public final class LegacyWindowController extends WindowControllerBase {
    @Override
    public final void setLightStatusBar(boolean bl) {
        WindowFlags.setStatusBarFlag(this.window, bl ? 8 : 0);
    }


    @Override
    public final void setLightNavigationBar(boolean bl) {
        WindowFlags.setNavigationBarFlag(this.window, bl ? 16 : 0);
    }


    public LegacyWindowController(Window window) {
        super(window);
    }
}
