/*
 * The /native/open task on the UI thread: opens the URL in PageActivity, handing on the cookie text
 * the bridge let through (or null), and answers ok; if the page cannot be opened the answer is 500
 * open_failed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import io.github.gardelix.xiaoyuan.web.JsBridge;
import io.github.gardelix.xiaoyuan.web.PageActivity;
import io.github.gardelix.xiaoyuan.web.WebActivity;

public final class OpenUrlTask implements Runnable {
    public final JsBridge bridge;
    public final Uri uri;
    public final WebActivity activity;
    public final String url;
    public final String cookies;
    public final long id;

    public OpenUrlTask(JsBridge bridge, Uri uri, WebActivity activity, String url, String cookies, long id) {
        this.bridge = bridge;
        this.uri = uri;
        this.activity = activity;
        this.url = url;
        this.cookies = cookies;
        this.id = id;
    }

    @Override
    public final void run() {
        try {
            activity.startActivity(new Intent(activity, PageActivity.class).putExtra("url", url).putExtra("cookies", cookies));
        } catch (Throwable e) {
            activity.dispatchEvent(500, id, "{\"code\":\"open_failed\",\"message\":\"打不开这个页面\"}");
            return;
        }
        activity.dispatchEvent(200, id, "{\"ok\":true}");
    }
}
