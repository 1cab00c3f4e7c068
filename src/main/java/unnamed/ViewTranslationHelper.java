/*
 * Attaches or removes a view's translation callback, always using the shared TranslationCallback
 * instance; these View methods exist only from API 31.
 */
package unnamed;

import android.view.View;

public final class ViewTranslationHelper {
    public static final ViewTranslationHelper INSTANCE = new ViewTranslationHelper();

    public final void setTranslation(View view) {
        TranslationCallback callback = TranslationCallback.INSTANCE;
        PayCodeUtils.defaultTranslationCallback();
        view.setViewTranslationCallback(callback);
    }

    public final void clearTranslation(View view) {
        view.clearViewTranslationCallback();
    }
}
