/*
 * The keep-alive foreground service (dataSync). It runs DispatchRunnable2 kind 2, one check of the
 * campus portal per round, on a background HandlerThread, since each round makes blocking HTTP
 * requests; the runnable keeps its counters in this service's fields and reposts itself.
 * updateState shows the text in the notification and stores the "guard" state in the "net"
 * preferences, which the status reply and the network widget read, and redraws the widgets.
 */
package io.github.gardelix.xiaoyuan.net;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import org.json.JSONObject;

import unnamed.DispatchRunnable2;
import unnamed.PortalManager;
import unnamed.WidgetUtils;

public final class NetKeepService extends Service {
    /** elapsedRealtime when the next round is due, 0 when none is. */
    public long nextDueAt;
    /** The "at" stamp of the preferences seen last; a change resets the counters. */
    public long prefsSavedAt;
    /** Credential failures in a row. */
    public int failCount;
    /** The last back-off delay in ms. */
    public long backoffDelay;
    /** null, "online", "offline" or "away". */
    public String state;
    public Handler handler;
    private HandlerThread thread;
    private DispatchRunnable2 loop;

    @Override
    public void onCreate() {
        super.onCreate();
        PortalManager.appContext = getApplicationContext();
        thread = new HandlerThread("sample-net-keep");
        thread.start();
        handler = new Handler(thread.getLooper());
        getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("net", "校园网保活", NotificationManager.IMPORTANCE_LOW));
    }

    private Notification notification(String text) {
        return new Notification.Builder(this, "net").setSmallIcon(android.R.drawable.stat_notify_sync).setContentTitle("校园网保活").setContentText(text).setOngoing(true).build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1, notification("正在看…"), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(1, notification("正在看…"));
        }
        if (loop == null) {
            loop = new DispatchRunnable2(this, (byte) 2);
        }
        handler.removeCallbacks(loop);
        handler.post(loop);
        return START_STICKY;
    }

    /** Shows the text, stores the guard state and redraws the widgets; the next round is already scheduled by the caller. */
    public void updateState(String text, long nextDelayMs) {
        getSystemService(NotificationManager.class).notify(1, notification(text));
        try {
            JSONObject guard = new JSONObject().put("running", true).put("state", state != null ? state : "").put("message", text).put("at", System.currentTimeMillis() / 1000L);
            getSharedPreferences("net", MODE_PRIVATE).edit().putString("guard", guard.toString()).commit();
            WidgetUtils.refreshAllWidgets(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        thread.quitSafely();
        try {
            JSONObject guard = new JSONObject(getSharedPreferences("net", MODE_PRIVATE).getString("guard", "{}"));
            getSharedPreferences("net", MODE_PRIVATE).edit().putString("guard", guard.put("running", false).toString()).commit();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
