/*
 * Delivers a reply to the page in the activity's WebView by calling the page's
 * window.__cheeseReply function with a request id, a status and a text payload.
 */
package unnamed;

import android.webkit.WebView;

import io.github.gardelix.xiaoyuan.web.WebActivity;

import org.json.JSONObject;

public final class ReplyEvaluator implements Runnable {
    public final WebActivity activity;
    public final long requestId;
    public final int status;
    public final String payload;

    public ReplyEvaluator(WebActivity webActivity, long requestId, int status, String payload) {
        this.activity = webActivity;
        this.requestId = requestId;
        this.status = status;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // A destroyed activity is skipped, so the reply is dropped instead of being run on a
        // torn-down WebView.
        if (!activity.isDestroyed()) {
            WebView web = activity.webView;
            // quote adds the surrounding quotes and escapes, so the payload can be spliced into
            // the script as a JavaScript string literal.
            String quoted = JSONObject.quote(this.payload);
            web.evaluateJavascript("window.__cheeseReply&&window.__cheeseReply(" + this.requestId + "," + this.status + "," + quoted + ")", null);
        }
    }
}
