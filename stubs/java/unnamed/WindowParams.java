/*
 * Stand-in for androidx.activity's edge-to-edge cutout step: lets the window draw into the
 * display cutout on its short edges.
 */
package unnamed;

import android.view.WindowManager;

public final class WindowParams {
    private WindowParams() {
    }

    public static void adjust(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
