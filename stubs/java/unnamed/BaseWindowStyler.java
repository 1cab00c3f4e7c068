/*
 * Stand-in for androidx.activity's edge-to-edge implementation base: styles a window.
 */
package unnamed;

import android.view.Window;

public class BaseWindowStyler {
    public void applyWindow(Window window) {
    }
}
