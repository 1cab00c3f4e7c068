/*
 * Jobs 30-33 through WebActivity's bridge: QR scan, Bluetooth scan, Alipay and notifications. Each
 * request is posted to a JsBridge of the activity and the reply is read back from the script that
 * ReplyEvaluator hands the WebView.
 */
package io.github.gardelix.xiaoyuan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives WebActivity's native routes end to end under Robolectric, so each check covers request
 * parsing, dispatch, the handler and the reply script.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanNotifyTest {
    /**
     * Captures the last call in a reply script: id, status and the body as a quoted JSON string
     * literal. The $ anchor ties the match to the script's end, and the greedy .* lets the literal
     * hold escaped quotes.
     */
    private static final Pattern REPLY = Pattern.compile("\\((\\d+),(\\d+),(\".*\")\\)$");
    private final Application app = RuntimeEnvironment.getApplication();
    private WebActivity web;

    @Before
    public void setUp() {
        web = Robolectric.buildActivity(WebActivity.class).setup().get();
    }

    /** Posts a request and gives the latest reply as "id status body". */
    private String ask(String request) throws Exception {
        // Any JsBridge on this activity will do, because the reply is read from the activity's
        // WebView and not from the bridge.
        new JsBridge(web).post(request);
        return reply();
    }

    /**
     * Idles the main looper so a posted reply gets evaluated, then decodes the latest script. It
     * gives null only before any reply; otherwise it gives the newest one, which may still belong
     * to an earlier request. Parsing the literal inside brackets as a JSONArray undoes its
     * escaping.
     */
    private String reply() throws Exception {
        ShadowLooper.idleMainLooper();
        String script = shadowOf(web.webView).getLastEvaluatedJavascript();
        if (script == null) return null;
        Matcher m = REPLY.matcher(script);
        assertTrue(script, m.find());
        return m.group(1) + " " + m.group(2) + " " + new JSONArray("[" + m.group(3) + "]").getString(0);
    }

    /** The Y plane holds a QR code on white, the chroma plane is neutral. */
    private static byte[] nv21(String text, int width, int height) throws Exception {
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // NV21 is a full-size luminance plane plus interleaved chroma at half resolution both
        // ways, so it takes width*height*3/2 bytes; a 640x480 frame needs 307200 + 153600 =
        // 460800.
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        // 128 is the neutral chroma value, so only the luminance carries the code.
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        // Centres the code: in a 640x480 frame it starts at column 220, row 140.
        int left = (width - 200) / 2, top = (height - 200) / 2;
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++)
                if (qr.get(x, y)) frame[(top + y) * width + left + x] = 0;
        return frame;
    }

    /**
     * Posts the scan route and checks that the activity asked for ScanActivity with request code
     * 0. It then builds that screen from the intent the activity sent, with the test's extras
     * merged in, so the screen's result can be matched back to the request.
     */
    private ScanActivity openScan(long id, Intent extra) throws Exception {
        new JsBridge(web).post("{\"id\":" + id + ",\"path\":\"/native/scan\"}");
        ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
        return Robolectric.buildActivity(ScanActivity.class, started.intent.putExtras(extra)).setup().get();
    }

    /**
     * Hands the scan screen's result code and data to WebActivity as the system would, matched to
     * the request by the screen's intent.
     */
    private void giveBack(ScanActivity scan) {
        shadowOf(web).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    @Test
    public void scanDecodesCameraFrameAndTimesOutEmpty() throws Exception {
        // Granted before the screen is built, so its camera opens during setup.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = openScan(7, new Intent());
        // The frame has to match the configured preview size for the decoder to read it.
        Camera.Size size = scan.controller.camera.getParameters().getPreviewSize();
        scan.panel.onToggleFlashlight.invoke();
        assertTrue(scan.panel.flashlightOn);
        assertEquals("torch", scan.controller.camera.getParameters().getFlashMode());
        // A frame that holds a code ends the screen at once, with RESULT_OK and the decoded text.
        shadowOf(scan.controller.camera).invokePreviewCallback(nv21("WATER:0012AB", size.width, size.height));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        giveBack(scan);
        assertEquals("7 200 {\"text\":\"WATER:0012AB\"}", reply());

        // Without the camera the chip asks for it; then no code in sight: the screen's timeout
        // ends it without a text, and the page gets {}.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // TIMEOUT sets the screen's wait to 2000 ms.
        scan = openScan(8, new Intent().putExtra("TIMEOUT", 2000L));
        scan.panel.onRequestCamera.invoke();
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric answers no permission request by itself, so the grant is delivered by hand
        // under request code 0.
        scan.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(scan.panel.cameraAllowed);
        shadowOf(scan.controller.camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        // Two seconds of main looper time reach the 2000 ms wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(scan.isFinishing());
        giveBack(scan);
        assertEquals("8 200 {}", reply());
    }

    @Test
    public void bleScanAsksPermissionThenRepliesDevices() throws Exception {
        String[] perms = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        // Without the permissions, the route asks for them under request code 1 and holds the
        // reply until the answer comes.
        ask("{\"id\":8,\"path\":\"/native/ble/scan\",\"body\":{\"timeout\":3000}}");
        assertEquals(1, shadowOf(web).getLastRequestedPermission().requestCode);
        // One refusal out of the two is enough for 403 no_permission.
        web.onRequestPermissionsResult(1, perms, new int[]{granted, denied});
        assertTrue(reply().startsWith("8 403 {\"code\":\"no_permission\""));

        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app).grantPermissions(perms);
        // Advertising data: flags, then the complete local name "WATER-01".
        byte[] adv = {2, 0x01, 0x06, 9, 0x09, 'W', 'A', 'T', 'E', 'R', '-', '0', '1'};
        // Each advertising structure starts with a length that counts its type byte and its data:
        // 2 for the flags type plus one byte, and 9 for the name type plus eight name bytes. The
        // shadow scanner reports this device, with rssi -58, to the scan the route starts.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(
                adapter.getRemoteDevice("C0:11:22:33:44:55"), ScanRecord.parseFromBytes(adv), -58, 0L));
        ask("{\"id\":9,\"path\":\"/native/ble/scan\",\"body\":{\"timeout\":3000}}");
        web.onRequestPermissionsResult(1, perms, new int[]{granted, granted});
        // Three seconds match the 3000 ms timeout in the body, so the scan ends and the devices it
        // found are replied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("9 200 {\"devices\":[{\"address\":\"C0:11:22:33:44:55\",\"name\":\"WATER-01\",\"rssi\":-58}]}", reply());
    }

    @Test
    public void alipayRefusesBlankOrderAndRepliesTheUnpaidAnswer() throws Exception {
        // A blank order is refused with 400 bad_order before any payment starts.
        assertEquals("10 400 {\"code\":\"bad_order\",\"message\":\"没有付款单\"}",
                ask("{\"id\":10,\"path\":\"/native/alipay\",\"body\":{\"order\":\"  \"}}"));
        // Posted without ask because this reply comes later from another thread; until it arrives,
        // reply() still returns request 10's answer.
        new JsBridge(web).post("{\"id\":11,\"path\":\"/native/alipay\",\"body\":{\"order\":\"app_id=1&biz_content=x&sign=y\"}}");
        String got = reply();
        // At most 250 polls of 20 ms, about five seconds. Each reply() idles the main looper, so
        // the late reply is evaluated once it has been posted.
        for (int i = 0; i < 250 && got.startsWith("10 "); i++) {
            Thread.sleep(20);
            got = reply();
        }
        assertEquals("11 200 {\"resultStatus\":\"6001\",\"result\":\"\",\"memo\":\"用户取消\"}", got);
    }

    @Test
    public void notificationsStatusScheduleAndToken() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Compared with notificationStatusJson() itself, so this checks the routing and the
        // wrapping, not the status fields.
        assertEquals("12 200 " + web.notificationStatusJson(), ask("{\"id\":12,\"path\":\"/native/notify/permission\"}"));

        long at = System.currentTimeMillis() + 60000L;
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The first item lies at at - 120000, one minute in the past.
        assertEquals("13 200 {\"ok\":true}", ask("{\"id\":13,\"path\":\"/native/notify/schedule\",\"body\":{\"items\":["
                + "{\"id\":1,\"at\":" + (at - 120000L) + ",\"title\":\"过去\",\"body\":\"\"},"
                + "{\"id\":2,\"at\":" + at + ",\"title\":\"第1节 高等数学\",\"body\":\"08:00 教1-101\"}]}}"));
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        // Only the future item gets an alarm, set at its exact time.
        assertEquals(1, set.size());
        assertEquals(at, set.get(0).triggerAtTime);
        // Firing delivers the alarm's PendingIntent, and idling the looper lets the receiver post
        // the notification.
        alarms.fireAlarm(set.get(0));
        ShadowLooper.idleMainLooper();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("第1节 高等数学", posted.get(0).extras.getString(Notification.EXTRA_TITLE));

        ask("{\"id\":14,\"path\":\"/native/notify/schedule\",\"body\":{\"items\":[{\"at\":" + at + "}]}}");
        ask("{\"id\":15,\"path\":\"/native/notify/schedule\",\"body\":{}}");
        // After an item with only a time, and then a body with no items, no alarm is scheduled.
        assertEquals(0, alarms.getScheduledAlarms().size());

        // An api address on http is refused with 400 bad_api.
        assertEquals("16 400 {\"code\":\"bad_api\",\"message\":\"不是自己的服务器\"}",
                ask("{\"id\":16,\"path\":\"/native/notify/token\",\"body\":{\"api\":\"http://x\",\"token\":\"t\"}}"));
        // An empty token is refused; only the id and the status, the first six characters, are
        // compared.
        assertEquals("17 400", ask("{\"id\":17,\"path\":\"/native/notify/token\",\"body\":{\"api\":\"https://x\",\"token\":\"\"}}").substring(0, 6));
        assertEquals("18 200 {\"ok\":true}", ask("{\"id\":18,\"path\":\"/native/notify/token\",\"body\":{\"api\":\"https://x/\",\"token\":\"t\"}}"));
    }
}
