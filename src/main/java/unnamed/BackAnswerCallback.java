/*
 * Receives the page's answer to a back press (kind 1, the only kind): unless the page says "true",
 * the WebView goes back through its history, or the activity finishes when there is none.
 */
package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import io.github.gardelix.xiaoyuan.web.WebActivity;

public final class BackAnswerCallback implements ValueCallback<String> {
    public final WebActivity activity;
    public final byte kind;

    public BackAnswerCallback(WebActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(String handled) {
        if ("true".equals(handled)) return;
        WebView webView = activity.webView;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }
}
