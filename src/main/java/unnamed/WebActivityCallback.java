/*
 * Handles four kinds of WebActivity results, chosen by tag: an activity launch result, a
 * permission result map, a notification-status request and a file-chooser Uri. The three request
 * cases read a pending request id from the activity, reset it to 0 and stop if it was already 0, so
 * each request is answered at most once. After that, dispatchEvent sends a status code, the
 * request id and a JSON body. The file-chooser case hands the Uri to the pending WebView callback
 * and then clears it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import io.github.gardelix.xiaoyuan.web.WebActivity;

import java.util.Map;

import org.json.JSONObject;

public final class WebActivityCallback implements ActivityResultCallback {
    public final byte tag;
    public final WebActivity activity;

    public WebActivityCallback(WebActivity webActivity, byte tag) {
        this.tag = tag;
        this.activity = webActivity;
    }

    @Override
    public final void accept(Object p) {
        try {
            switch (tag) {
                case 0: {
                    LaunchResult result = (LaunchResult) p;
                    // Resetting the id before the check means a repeated result finds 0 and
                    // is ignored.
                    long requestId = activity.scanRequestId;
                    activity.scanRequestId = 0L;
                    if (requestId == 0L) return;
                    JSONObject data = new JSONObject();
                    Intent intent = result.data;
                    // The body is {} unless the result Intent has a text extra; for example, text
                    // "abc" gives {"text":"abc"}.
                    if (intent != null) {
                        String text = intent.getStringExtra("text");
                        if (text != null) data.put("text", text);
                    }
                    String json = data.toString();
                    activity.dispatchEvent(200, requestId, json);
                    return;
                }
                case 1: {
                    Map results = (Map) p;
                    // This request's id is kept in bleScanRequestId.
                    long requestId = activity.bleScanRequestId;
                    activity.bleScanRequestId = 0L;
                    if (requestId == 0L) return;
                    boolean allGranted = true;
                    // Every value in the map must be true; an empty map counts as all granted and
                    // starts the scan.
                    for (Object granted : results.values()) {
                        if (!((Boolean) granted)) {
                            allGranted = false;
                            break;
                        }
                    }
                    if (!allGranted) {
                        // Any denied permission answers with status 403 and a fixed JSON error
                        // body, and no scan is started.
                        activity.dispatchEvent(403, requestId, "{\"code\":\"no_permission\",\"message\":\"\u6ca1\u6709\u84dd\u7259\u6743\u9650,\u8bf7\u5728\u7cfb\u7edf\u8bbe\u7f6e\u91cc\u5141\u8bb8\u300c\u9644\u8fd1\u8bbe\u5907\u300d\"}");
                        return;
                    }
                    Context applicationContext = activity.getApplicationContext();
                    // Scans using the activity's timeout, and the BleScanCallback carries the same
                    // request id.
                    BleScanner.startScan(applicationContext, activity.timeoutMillis, new BleScanCallback(activity, requestId, (byte) 0));
                    return;
                }
                case 2: {
                    long requestId = activity.notifyRequestId;
                    activity.notifyRequestId = 0L;
                    if (requestId == 0L) return;
                    // Answers with status 200 and the activity's notification status JSON.
                    activity.dispatchEvent(200, requestId, activity.notificationStatusJson());
                    return;
                }
                default: {
                    Uri uri = (Uri) p;
                    ValueCallback valueCallback = activity.fileChooserCallback;
                    if (valueCallback != null) {
                        // A null Uri is delivered as null, and any other Uri as a one-element
                        // array.
                        valueCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                    }
                    // The callback is cleared in every case, so a chooser callback is never
                    // invoked twice.
                    activity.fileChooserCallback = null;
                    return;
                }
            }
        }
        catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, which lets the checked JSONException from
            // put leave accept without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
