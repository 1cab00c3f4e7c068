/*
 * Runs a /native/net/* request on the activity's executor: NetApi answers the route without its
 * query string ("/native/net/status?t=1" is "/native/net/status") and its status and text go back
 * to the page. Anything NetApi throws becomes 500 with code error.
 */
package unnamed;

import io.github.gardelix.xiaoyuan.web.JsBridge;
import io.github.gardelix.xiaoyuan.web.WebActivity;

import org.json.JSONObject;

public final class NetRequestTask implements Runnable {
    public final JsBridge bridge;
    public final WebActivity activity;
    public final long id;
    public final String path;
    public final JSONObject body;

    public NetRequestTask(JsBridge bridge, WebActivity activity, long id, String path, JSONObject body) {
        this.bridge = bridge;
        this.activity = activity;
        this.id = id;
        this.path = path;
        this.body = body;
    }

    @Override
    public final void run() {
        try {
            KeyValue result = NetApi.handleRequest(activity.getApplicationContext(), StringTrimKt.substringBefore(path, '?'), body);
            activity.dispatchEvent(((Number) result.key).intValue(), id, (String) result.value);
        } catch (Throwable e) {
            activity.dispatchEvent(500, id, "{\"code\":\"error\",\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
        }
    }
}
