/*
 * Passes the window's attributes to WindowParams.adjust; a null window throws first.
 */
package unnamed;

import android.view.Window;

public class WindowStyler extends BaseWindowStyler {

    @Override
    public void applyWindow(Window window) {
        window.getClass();
        WindowParams.adjust(window.getAttributes());
    }
}
