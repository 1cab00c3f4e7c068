/*
 * Bridge tasks chosen by kind. Kind 0 (a path outside /native/, executor thread) forwards the
 * request to the app's api server saved in the widget state: the base plus the path, with the
 * Bearer token, a GET or, when the request has a body, a POST of that body as JSON; the server's
 * status and text go back to the page. Without an https base and a token it answers 400 no_api,
 * and when the server cannot be reached 502 api. Kind 1 (/native/scan, UI thread) starts the scan
 * screen for a result (request code 0, WebActivityCallback kind 0). Kind 2
 * (/native/notify/permission, UI thread) asks for the notification permission where the system
 * needs one (request code 2), else answers with the notification status at once.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import io.github.gardelix.xiaoyuan.web.JsBridge;
import io.github.gardelix.xiaoyuan.web.ScanActivity;
import io.github.gardelix.xiaoyuan.web.WebActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class NativeTask implements Runnable {
    public final byte kind;
    public final long id;
    public final JsBridge bridge;
    public final WebActivity activity;
    public final String message;

    public NativeTask(long id, JsBridge bridge, WebActivity activity, String message) {
        this.kind = 0;
        this.id = id;
        this.bridge = bridge;
        this.activity = activity;
        this.message = message;
    }

    public NativeTask(WebActivity activity, long id, JsBridge bridge) {
        this.kind = 1;
        this.id = id;
        this.bridge = bridge;
        this.activity = activity;
        this.message = null;
    }

    public NativeTask(WebActivity activity, long id) {
        this.kind = 2;
        this.id = id;
        this.bridge = null;
        this.activity = activity;
        this.message = null;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            activity.scanRequestId = id;
            activity.startActivityForResult(new Intent(activity, ScanActivity.class), 0);
            return;
        }
        if (kind == 2) {
            activity.notifyRequestId = id;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 2);
            } else {
                new WebActivityCallback(activity, (byte) 2).accept(null);
            }
            return;
        }
        JSONObject state = WidgetUtils.readWidgetState(activity.getApplicationContext());
        String base = StringTrimKt.trimEnd(state.optString("api"), '/');
        String token = state.optString("token");
        if (!StringTrimKt.startsWith(base, "https://") || token.length() == 0) {
            activity.dispatchEvent(400, id, "{\"code\":\"no_api\",\"message\":\"还没有设置服务器\"}");
            return;
        }
        HttpURLConnection connection = null;
        try {
            JSONObject request = new JSONObject(message);
            Object body = request.opt("body");
            connection = (HttpURLConnection) new URL(base + request.optString("path")).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Authorization", "Bearer ".concat(token));
            connection.setRequestProperty("Accept", "application/json");
            HttpConfigurer.configure(connection);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(Charsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = "";
            if (in != null) {
                try (InputStream stream = in) {
                    text = new String(FileIo.readBytes(stream), Charsets.UTF_8);
                }
            }
            activity.dispatchEvent(status, id, text);
        } catch (Throwable e) {
            activity.dispatchEvent(502, id, "{\"code\":\"api\",\"message\":\"连不上服务器\"}");
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
