/*
 * Stands in for androidx.activity's wrapper that registers a back handler with the platform's
 * OnBackInvokedDispatcher (API 33+).
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public interface BackCallback extends OnBackInvokedCallback {
}
