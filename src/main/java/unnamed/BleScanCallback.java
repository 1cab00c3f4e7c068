/*
 * Receives the end of a Bluetooth LE scan started by BleScanner.startScan and replies to the page
 * request it carries. Kind 0 is the only kind: a list of device objects gives 200 {"devices":[...]};
 * a FailureResult gives 403 no_permission when the system refused the scan, else 503 ble_off.
 */
package unnamed;

import io.github.gardelix.xiaoyuan.web.WebActivity;

import java.util.List;

import org.json.JSONArray;

public final class BleScanCallback implements Callback {
    public final WebActivity activity;
    public final long id;
    public final byte kind;

    public BleScanCallback(WebActivity activity, long id, byte kind) {
        this.activity = activity;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        if (result instanceof FailureResult) {
            if (((FailureResult) result).exception instanceof SecurityException) {
                activity.dispatchEvent(403, id, "{\"code\":\"no_permission\",\"message\":\"\u6ca1\u6709\u84dd\u7259\u6743\u9650,\u8bf7\u5728\u7cfb\u7edf\u8bbe\u7f6e\u91cc\u5141\u8bb8\u300c\u9644\u8fd1\u8bbe\u5907\u300d\"}");
            } else {
                activity.dispatchEvent(503, id, "{\"code\":\"ble_off\",\"message\":\"请打开蓝牙\"}");
            }
            return Unit.INSTANCE;
        }
        JSONArray devices = new JSONArray();
        for (Object device : (List) result) devices.put(device);
        activity.dispatchEvent(200, id, "{\"devices\":" + devices + "}");
        return Unit.INSTANCE;
    }
}
