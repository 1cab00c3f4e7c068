/*
 * The start: the host's part of running the app, with Robolectric as the phone. It starts the
 * stand-in portal, api and web-bundle update servers on loopback, registers the AndroidKeyStore
 * stand-in, points the app's settings at this machine (portal, su, the update server's base, and
 * the api server the widget state names), opens WebActivity as the launcher icon does (system
 * property "go" adds a widget tap's extra), places one of each widget, then posts each line of the
 * requests file (system property "requests") to the page's bridge as the page would, runs the
 * looper until the reply comes and prints "id status body", then the placed widgets' texts. In a
 * line, ${api} is the api server's base and ${now}, ${now+N} or ${now-N} a time in ms. Services the
 * app starts are run as the phone would; the phone's user allows each permission asked (denies with
 * -Ddeny=true) and, on the scan screen, shows the camera a QR code holding -Dqr's text, or closes
 * the screen when none is given.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetProvider;
import android.app.Service;
import android.content.Context;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.github.gardelix.xiaoyuan.web.ScanActivity;
import io.github.gardelix.xiaoyuan.web.WebActivity;
import io.github.gardelix.xiaoyuan.widget.ClassWidget;
import io.github.gardelix.xiaoyuan.widget.ElecWidget;
import io.github.gardelix.xiaoyuan.widget.NetWidget;
import io.github.gardelix.xiaoyuan.widget.TodayWidget;
import io.github.gardelix.xiaoyuan.widget.WashWidget;
import io.github.gardelix.xiaoyuan.widget.WaterWidget;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import unnamed.WebUpdater;
import unnamed.WidgetUtils;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final Pattern REPLY = Pattern.compile("__cheeseReply\\((\\d+),(\\d+),(\".*\")\\)$");
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{(api|now)([+-]\\d+)?\\}");

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** Signals when the works queued before it have run. */
    public static final class Settled extends Worker {
        static CountDownLatch done;

        public Settled(Context context, WorkerParameters parameters) {
            super(context, parameters);
        }

        @Override
        public Result doWork() {
            done.countDown();
            return Result.success();
        }
    }

    @Test
    public void start() throws Exception {
        KeyStoreProvider.install();
        String api = ApiServer.start();
        app.getSharedPreferences("net", Context.MODE_PRIVATE).edit().putString("v", new JSONObject()
                .put("portal", PortalServer.start())
                .put("su", SuStandIn.place(new File(app.getCacheDir(), "su"))).toString()).commit();
        app.getSharedPreferences("web-update", Context.MODE_PRIVATE).edit().putString("base", UpdateServer.start(new File(app.getCacheDir(), "updates"))).commit();
        WidgetUtils.INSTANCE.saveWidgetState(app, new JSONObject().put("api", api).put("token", ApiServer.token)
                .put("bld", "3").put("room", "305").put("dorm", "3-305"));

        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (System.getProperty("go") != null) launch.putExtra("go", System.getProperty("go"));
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, launch).setup().get();
        System.out.println("WebActivity open: " + activity.webView.getUrl());

        ShadowAppWidgetManager widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
        Map<String, Integer> placed = new LinkedHashMap<>();
        placed.put("class", place(widgets, ClassWidget.class, io.github.gardelix.xiaoyuan.R.layout.widget_class));
        placed.put("water", place(widgets, WaterWidget.class, io.github.gardelix.xiaoyuan.R.layout.widget_base));
        placed.put("elec", place(widgets, ElecWidget.class, io.github.gardelix.xiaoyuan.R.layout.widget_base));
        placed.put("wash", place(widgets, WashWidget.class, io.github.gardelix.xiaoyuan.R.layout.widget_wash));
        placed.put("net", place(widgets, NetWidget.class, io.github.gardelix.xiaoyuan.R.layout.widget_base));
        placed.put("today", place(widgets, TodayWidget.class, io.github.gardelix.xiaoyuan.R.layout.widget_today));
        settle();
        printWidgets(widgets, placed);
        // The user acts in a later second than the placement's refresh: the keep service stamps
        // its state in whole seconds, and the network widget takes the newer of the two.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);

        for (String line : Files.readAllLines(new File(System.getProperty("requests")).toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) continue;
            String request = expand(line, api);
            System.out.println("> " + request);
            String before = shadowOf(activity.webView).getLastEvaluatedJavascript();
            activity.bridge.post(request);
            String reply = awaitReply(activity, before);
            System.out.println(reply == null ? "(no reply)" : reply);
            runServices();
            settle();
            printWidgets(widgets, placed);
        }
        // An update check that a request started runs to its end before the servers stop.
        long end = System.currentTimeMillis() + 30000;
        while (WebUpdater.updating.get() && System.currentTimeMillis() < end) Thread.sleep(20);
        ApiServer.stop();
        PortalServer.stop();
        UpdateServer.stop();
    }

    private static String expand(String line, String api) {
        Matcher m = VARIABLE.matcher(line);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String value = m.group(1).equals("api") ? api
                    : String.valueOf(System.currentTimeMillis() + (m.group(2) == null ? 0 : Long.parseLong(m.group(2))));
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return m.appendTail(out).toString();
    }

    /** Runs the main looper until a new reply is evaluated in the page, for up to 15 s. */
    private String awaitReply(WebActivity activity, String before) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            runServices();
            actAsUser(activity);
            String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
            if (script != null && !script.equals(before)) {
                Matcher m = REPLY.matcher(script);
                if (m.find()) {
                    return m.group(1) + " " + m.group(2) + " " + new JSONArray("[" + m.group(3) + "]").getString(0);
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Answers the permission dialog and the scan screen as the phone's user and camera would. */
    private void actAsUser(WebActivity activity) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
            String[] asked = started.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            boolean allow = System.getProperty("deny") == null;
            int[] results = new int[asked.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allow) shadowOf(app).grantPermissions(asked);
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            return;
        }
        if (started == null || !new ComponentName(app, ScanActivity.class).equals(started.intent.getComponent())) return;
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started.intent).setup().get();
        String qr = System.getProperty("qr");
        if (qr != null) {
            Camera.Size size = scan.controller.camera.getParameters().getPreviewSize();
            BitMatrix code = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 200, 200);
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            Arrays.fill(frame, (byte) 255);
            Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    if (code.get(x, y)) frame[(size.height / 2 - 100 + y) * size.width + size.width / 2 - 100 + x] = 0;
                }
            }
            shadowOf(scan.controller.camera).invokePreviewCallback(frame);
        }
        if (!scan.isFinishing()) scan.panel.onClose.invoke();
        shadowOf(activity).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    /**
     * Starts and stops the services the app asked for, as the phone would; a started service's
     * threads then run what it posted.
     */
    private void runServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            try {
                if (controller == null) {
                    controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                    services.put(name, controller);
                }
                controller.withIntent(intent).startCommand(0, 1);
                for (Looper looper : ShadowLooper.getAllLoopers()) {
                    if (looper != Looper.getMainLooper()) shadowOf(looper).idle();
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> controller = services.remove(intent.getComponent().getClassName());
            if (controller != null) controller.destroy();
        }
        for (Map.Entry<String, ServiceController<? extends Service>> entry : new ArrayList<>(services.entrySet())) {
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                entry.getValue().destroy();
                services.remove(entry.getKey());
            }
        }
    }

    /** Waits for the queued widget works, then runs what they posted to the main looper. */
    /** Places one widget and lets the refresh it starts end, so no two threads draw widgets at once. */
    private int place(ShadowAppWidgetManager widgets, Class<? extends AppWidgetProvider> provider, int layout) throws InterruptedException {
        int id = widgets.createWidget(provider, layout);
        settle();
        return id;
    }

    private void settle() throws InterruptedException {
        Settled.done = new CountDownLatch(1);
        WorkManager.getInstance(app).enqueueUniqueWork("launcher-settled" + System.nanoTime(), ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(Settled.class));
        Settled.done.await(30, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    private static void printWidgets(ShadowAppWidgetManager widgets, Map<String, Integer> placed) {
        for (Map.Entry<String, Integer> entry : placed.entrySet()) {
            List<String> texts = new ArrayList<>();
            collect(widgets.getViewFor(entry.getValue()), texts);
            System.out.println("  [" + entry.getKey() + "] " + String.join(" | ", texts));
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
