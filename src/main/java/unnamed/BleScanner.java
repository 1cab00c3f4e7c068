/*
 * Bluetooth LE scan for the page. startScan listens for timeoutMillis, keeps each address once with
 * its strongest signal, and then hands done the list of {"address","name","rssi"} objects. With no
 * adapter, Bluetooth off, or the scan refused by the system, done gets a FailureResult instead.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BleScanner {
    private BleScanner() {
    }

    public static void startScan(Context context, long timeoutMillis, BleScanCallback done) {
        BluetoothManager manager = context.getSystemService(BluetoothManager.class);
        // A missing manager or adapter, Bluetooth off, or a null LE scanner all end as one
        // IllegalStateException, which BleScanCallback answers with 503 ble_off.
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            done.invoke(new FailureResult(new IllegalStateException("ble_off")));
            return;
        }
        // Keyed by address, so each device appears once in the reply, in the order it was first
        // seen.
        final Map<String, JSONObject> seen = new LinkedHashMap<>();
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                String address = result.getDevice().getAddress();
                JSONObject old = seen.get(address);
                // Keeps the strongest reading: after -70 a reading of -80 or -70 is dropped, while
                // -60 replaces the entry.
                if (old != null && old.optInt("rssi") >= result.getRssi()) return;
                // Prefers the name in the advertisement and falls back to the device's cached
                // name, which can throw SecurityException when the connect permission is missing;
                // a name still null is stored as JSON null.
                String name = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
                try {
                    if (name == null) name = result.getDevice().getName();
                } catch (SecurityException ignored) {
                }
                try {
                    seen.put(address, new JSONObject().put("address", address).put("name", name == null ? JSONObject.NULL : name).put("rssi", result.getRssi()));
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                // Batched results pass through the same per-address filter as single ones.
                for (ScanResult result : results) onScanResult(0, result);
            }
        };
        try {
            // Null filters: every advertising device is reported.
            scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), callback);
        } catch (SecurityException e) {
            // A refused start becomes a SecurityException failure, which the callback turns into
            // 403 no_permission.
            done.invoke(new FailureResult(e));
            return;
        }
        // After timeoutMillis the main-thread timer stops the scan and hands done a fresh list of
        // the kept devices; each path above calls done exactly once.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                scanner.stopScan(callback);
            } catch (SecurityException ignored) {
            }
            done.invoke(new ArrayList<>(seen.values()));
        }, timeoutMillis);
    }
}
