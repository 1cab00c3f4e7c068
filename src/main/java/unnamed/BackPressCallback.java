/*
 * Back-press handler for two web activities, chosen by kind. One steps back through its WebView
 * history and finishes the activity when there is none; the other asks the loaded page first. In
 * both cases a missing webView fails through throwUninitialized with the name "web".
 */
package unnamed;

import android.webkit.WebView;

import io.github.gardelix.xiaoyuan.web.PageActivity;
import io.github.gardelix.xiaoyuan.web.WebActivity;

public final class BackPressCallback extends BackPressHandler {
    public final byte kind;
    public final HostActivity host;
    @Override
    public void handleBackPressed() {
        switch (kind) {
            case 0: {
                PageActivity act = (PageActivity) host;
                WebView webView = act.webView;
                if (webView == null) {
                    Objects2.throwUninitialized("web");
                    throw null;
                }
                // Example: after two pages are opened, back returns to the first; back again, with
                // no history left, finishes the activity.
                if (webView.canGoBack()) {
                    WebView current = act.webView;
                    if (current == null) {
                        Objects2.throwUninitialized("web");
                        throw null;
                    }
                    current.goBack();
                } else {
                    act.finish();
                }
                return;
            }
            default: {
                WebActivity activity = (WebActivity) host;
                // Lets the page handle back first; the callback falls back when it returns false
                String script = "!!(window.__cheeseBack&&window.__cheeseBack())";
                WebView webView = activity.webView;
                if (webView == null) {
                    Objects2.throwUninitialized("web");
                    throw null;
                }
                // The double negation makes the script return a JavaScript boolean, so
                // BackAnswerCallback receives "true" or "false" as text.
                webView.evaluateJavascript(script, new BackAnswerCallback(activity, (byte) 1));
            }
        }
    }

public BackPressCallback(HostActivity host, byte kind) {
        super((byte) 2);
        this.kind = kind;
        this.host = host;
    }
}
