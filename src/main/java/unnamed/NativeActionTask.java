/*
 * Bridge task for two native routes, chosen by kind. Kind 0 (/native/ble/scan, UI thread) records
 * the request id and scan length on the activity and asks for the nearby-devices permissions;
 * WebActivityCallback kind 1 takes over when they are answered. Kind 1 (/native/alipay, executor
 * thread) hands the order to PayTask and replies its result map as JSON.
 */
package unnamed;

import com.alipay.sdk.app.PayTask;

import io.github.gardelix.xiaoyuan.web.JsBridge;
import io.github.gardelix.xiaoyuan.web.WebActivity;

import java.util.Map;

import org.json.JSONObject;

public final class NativeActionTask implements Runnable {
    public final byte kind;
    public final long id;
    public final WebActivity activity;
    public final JSONObject body;
    public final JsBridge bridge;
    public final String order;

    public NativeActionTask(JSONObject body, WebActivity activity, long id) {
        this.kind = 0;
        this.body = body;
        this.activity = activity;
        this.id = id;
        this.bridge = null;
        this.order = null;
    }

    public NativeActionTask(long id, JsBridge bridge, WebActivity activity, String order) {
        this.kind = 1;
        this.id = id;
        this.bridge = bridge;
        this.activity = activity;
        this.order = order;
        this.body = null;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // The scan length is given in ms; 8 s when missing, kept within 1 to 30 s.
            activity.bleScanRequestId = id;
            activity.timeoutMillis = Backoff.clamp(body.optLong("timeout", 8000L), 1000L, 30000L);
            // Request code 1 is WebActivityCallback's permission kind.
            activity.requestPermissions(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}, 1);
            return;
        }
        Map<String, String> result = new PayTask(activity).payV2(order, true);
        activity.dispatchEvent(200, id, new JSONObject(result).toString());
    }
}
