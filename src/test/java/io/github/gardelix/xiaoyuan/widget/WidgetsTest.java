/*
 * The six widgets placed as the launcher places them, their tick alarm and tap, and the refresh
 * worker run against the https api stand-in. The portal points at a closed loopback port (so the
 * network state the worker adds is "away") unless a test starts the portal stand-in.
 */
package io.github.gardelix.xiaoyuan.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import host.ApiServer;
import host.PortalServer;
import io.github.gardelix.xiaoyuan.R;
import io.github.gardelix.xiaoyuan.web.WebActivity;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.WidgetUtils;

/**
 * Places widgets through the AppWidgetManager shadow and reads their drawn views back. WorkManager
 * runs the refresh worker, and settle() waits for it to finish.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private static final long HOUR = 3600000L;
    private Application ctx;
    private ShadowAppWidgetManager widgets;
    /**
     * One clock reading per test, so the expected strings and the saved times agree.
     */
    private final long now = System.currentTimeMillis();

    /** Runs after every work enqueued before it, so the widget runs have ended. */
    public static final class Flush extends Worker {
        /**
         * Static because WorkManager builds the worker through its (Context, WorkerParameters)
         * constructor, which leaves no way to hand it a latch.
         */
        static CountDownLatch done;

        public Flush(Context context, WorkerParameters params) {
            super(context, params);
        }

        @Override
        public Result doWork() {
            done.countDown();
            return Result.success();
        }
    }

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(ctx));
        // A port taken and released at once, so nothing listens there and the portal connection is
        // refused.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ctx.getSharedPreferences("net", 0).edit().putString("v", "{\"portal\":\"http://127.0.0.1:" + closed + "\"}").commit();
    }

    @After
    public void tearDown() throws Exception {
        // Lets widget work finish before the servers it may call are stopped.
        settle();
        ApiServer.stop();
        ApiServer.reset();
        PortalServer.stop();
        PortalServer.reset();
    }

    private void settle() throws InterruptedException {
        Flush.done = new CountDownLatch(1);
        // A unique name on each call, so KEEP never drops the request as a duplicate; the latch
        // then waits for up to 30 s.
        WorkManager.getInstance(ctx).enqueueUniqueWork("flush" + System.nanoTime(), ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(Flush.class));
        assertTrue(Flush.done.await(30, TimeUnit.SECONDS));
    }

    private String text(int widget, int view) {
        // Reads the view that the shadow inflated from the widget's current RemoteViews.
        return ((TextView) widgets.getViewFor(widget).findViewById(view)).getText().toString();
    }

    private static String hm(long t) {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.ROOT);
        // Times are expected in Asia/Shanghai, whatever the machine's zone.
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(t);
    }

    private void items(JSONObject... items) {
        // Writes the list the class widgets read, in the same prefs and key that the classes route
        // writes.
        ctx.getSharedPreferences("widget", 0).edit().putString("items", new JSONArray(java.util.Arrays.asList(items)).toString()).commit();
    }

    private static JSONObject item(long start, long end, String name, String room) throws Exception {
        return new JSONObject().put("start", start).put("end", end).put("name", name).put("room", room);
    }

    @Test
    public void placedWidgetsShowPlaceholdersThenTheSavedState() throws Exception {
        int water = widgets.createWidget(WaterWidget.class, R.layout.widget_base);
        int elec = widgets.createWidget(ElecWidget.class, R.layout.widget_base);
        int wash = widgets.createWidget(WashWidget.class, R.layout.widget_wash);
        int net = widgets.createWidget(NetWidget.class, R.layout.widget_base);
        // Before any state is saved, each widget shows its placeholder.
        assertEquals("¥--", text(water, R.id.widget_value));
        assertEquals("-- 度", text(elec, R.id.widget_value));
        assertEquals("-", text(wash, R.id.widgetLine1));
        // placing them scheduled the refresh worker, which found the portal down
        settle();
        assertEquals("没连上校园网", text(net, R.id.widget_value));

        // Saving the state redraws the widgets at once, so no settle is needed.
        WidgetUtils.INSTANCE.saveWidgetState(ctx, new JSONObject()
                .put("water", new JSONObject().put("balance", 12.5).put("today", 3).put("at", now))
                .put("elec", new JSONObject().put("dorm", "3栋305").put("kwh", 12.5).put("at", now))
                .put("wash", new JSONObject().put("building", "3栋").put("wash", 2).put("dry", 1).put("shoe", 0).put("at", now))
                .put("net", new JSONObject().put("state", "online").put("at", now).put("seconds", 5400).put("flowKb", 524288)));
        // Amounts show two decimals: 12.5 becomes ¥12.50, and today's 3 becomes ¥3.00.
        assertEquals("¥12.50", text(water, R.id.widget_value));
        assertEquals("今天 ¥3.00", text(water, R.id.widget_primary));
        assertEquals(hm(now), text(water, R.id.widget_tag));
        assertEquals("12.5 度", text(elec, R.id.widget_value));
        assertEquals("3栋305", text(elec, R.id.widget_primary));
        // The free count of 3 matches wash 2 plus dry 1, with shoe at 0.
        assertEquals("3栋 · 空着 3 台", text(wash, R.id.widgetLine4));
        assertEquals("已连接", text(net, R.id.widget_value));
        // 5400 s is 1 hour 30 minutes, and 524288 KB / 1024 is 512 MB.
        assertEquals("在线 1 小时 30 分", text(net, R.id.widget_primary));
        assertEquals("已用流量 512 MB", text(net, R.id.widget_secondary));
    }

    @Test
    public void classWidgetShowsTheNextClassAndItsTickRedraws() throws Exception {
        long start = now + HOUR;
        items(item(start, start + HOUR, "高等数学", "A201"));
        int id = widgets.createWidget(ClassWidget.class, R.layout.widget_class);
        // An hour ahead can fall after midnight, which gets the tomorrow label; comparing HH:mm
        // strings detects this. For now at 23:30 and a start at 00:30, "23:30" compares greater,
        // so today is false.
        boolean today = hm(now).compareTo(hm(start)) < 0;
        assertEquals((today ? "下一节 " : "明天 ") + hm(start), text(id, R.id.w_status));
        assertEquals("高等数学", text(id, R.id.w_name));
        assertEquals("A201", text(id, R.id.w_countdown));

        ShadowAlarmManager alarms = shadowOf(ctx.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The tick alarm is set 5 s after the class starts.
        assertEquals(start + 5000, alarm.triggerAtTime);
        // the class began: the tick shows it running until its end, and the next alarm is the end
        items(item(now - 60000, start + HOUR, "高等数学", "A201"));
        // The alarm's saved intent, delivered to a new provider, stands in for the tick.
        new ClassWidget().onReceive(ctx, shadowOf(alarm.operation).getSavedIntent());
        assertEquals("正在上 · 到 " + hm(start + HOUR), text(id, R.id.w_status));
        assertEquals(start + HOUR + 5000, alarms.getNextScheduledAlarm().triggerAtTime);

        // a class three days away is labelled with its date, not as tomorrow
        long later = now + 72 * HOUR;
        items(item(later, later + HOUR, "高等数学", "A201"));
        new ClassWidget().onReceive(ctx, shadowOf(alarm.operation).getSavedIntent());
        SimpleDateFormat date = new SimpleDateFormat("M月d日 HH:mm", Locale.ROOT);
        date.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals(date.format(later), text(id, R.id.w_status));
    }

    @Test
    public void todayWidgetFillsFourSlotsElseTomorrow() throws Exception {
        JSONObject[] six = new JSONObject[6];
        // Item i starts at now+5-i ms and is named 课(5-i), so the last item, 课0, starts first;
        // every item runs until now+HOUR.
        for (int i = 0; i < 6; i++) six[i] = item(now + 5 - i, now + HOUR, "课" + (5 - i), "B" + i);
        items(six);
        int id = widgets.createWidget(TodayWidget.class, R.layout.widget_today);
        settle();
        View view = widgets.getViewFor(id);
        // Six items and four slots: 6 - 4 = 2 remain for the note.
        assertEquals("还有 2 节", text(id, R.id.widgetNote));
        assertEquals("课0", text(id, R.id.slot1Title));
        assertEquals(View.VISIBLE, view.findViewById(R.id.slot4).getVisibility());
        assertFalse(text(id, R.id.widgetTitle).startsWith("明天"));

        // everything today is over: tomorrow's single item
        items(item(now - 2 * HOUR, now - HOUR, "早课", "C1"), item(now + 24 * HOUR, now + 25 * HOUR, "明课", "C2"));
        // refreshAllWidgets redraws at once, without waiting for work.
        WidgetUtils.refreshAllWidgets(ctx);
        assertTrue(text(id, R.id.widgetTitle).startsWith("明天 "));
        assertEquals("明课", text(id, R.id.slot1Title));
        assertEquals("C2", text(id, R.id.slot1Place));
        assertEquals(View.GONE, view.findViewById(R.id.slot2).getVisibility());
    }

    @Test
    public void workerFetchesFromTheApiAndRedraws() throws Exception {
        String base = ApiServer.start();
        // Sets the portal server's online value, so the network state comes back online.
        PortalServer.online = "2021001";
        ctx.getSharedPreferences("net", 0).edit().putString("v", "{\"portal\":\"" + PortalServer.start() + "\"}").commit();
        int water = widgets.createWidget(WaterWidget.class, R.layout.widget_base);
        // Placing the widget enqueued a worker run; waiting for it keeps that run from racing the
        // direct run below.
        settle();
        WidgetUtils.INSTANCE.saveWidgetState(ctx, new JSONObject().put("api", base + "/").put("token", "t")
                .put("bld", "3").put("room", "305").put("dorm", "3-305"));
        // Runs the worker on this thread; it fetches each section and saves it.
        new WidgetWorker(ctx, new WorkerParameters()).doWork();

        JSONObject state = WidgetUtils.readWidgetState(ctx);
        assertEquals(23.4, state.getJSONObject("water").getDouble("balance"), 0);
        assertEquals(12.5, state.getJSONObject("elec").getDouble("kwh"), 0);
        JSONObject wash = state.getJSONObject("wash");
        // "13栋" is another building than dorm 3's
        assertEquals("3栋1楼", wash.getString("building"));
        assertEquals(1, wash.getInt("wash"));
        assertEquals(2, wash.getInt("total"));
        JSONObject net = state.getJSONObject("net");
        assertEquals("online", net.getString("state"));
        assertEquals(5400, net.getLong("seconds"));
        assertEquals("¥23.40", text(water, R.id.widget_value));
    }

    @Test
    public void workerFaultPaths() throws Exception {
        // The api base here has no trailing slash, and the token is one the server refuses.
        String base = ApiServer.start();
        WidgetUtils.INSTANCE.saveWidgetState(ctx, new JSONObject().put("api", base).put("token", "wrong")
                .put("bld", "3").put("room", "305").put("dorm", "9-101"));
        new WidgetWorker(ctx, new WorkerParameters()).doWork();
        JSONObject state = WidgetUtils.readWidgetState(ctx);
        // a refused token saves no api section, only the network state
        assertFalse(state.has("water") || state.has("elec") || state.has("wash"));
        assertTrue(state.has("net"));

        // the portal is down, yet the api's sections are saved; with no laundry in the dorm's
        // building the whole campus is counted
        ApiServer.token = "wrong";
        new WidgetWorker(ctx, new WorkerParameters()).doWork();
        state = WidgetUtils.readWidgetState(ctx);
        assertEquals("away", state.getJSONObject("net").getString("state"));
        assertTrue(state.has("water"));
        JSONObject wash = state.getJSONObject("wash");
        // The campus count is wash 2 out of a total of 3.
        assertEquals("全校", wash.getString("building"));
        assertEquals(3, wash.getInt("total"));
        assertEquals(2, wash.getInt("wash"));
    }

    @Test
    public void tapOpensWebActivityWithItsTarget() throws Exception {
        int elec = widgets.createWidget(ElecWidget.class, R.layout.widget_base);
        // Clicking the root fires the widget's tap PendingIntent.
        widgets.getViewFor(elec).findViewById(R.id.widget_root).performClick();
        Intent started = shadowOf(ctx).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("elec", started.getStringExtra("go"));
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        // The go extra is kept as pendingUrl for the page to fetch.
        assertEquals("elec", activity.pendingUrl);
    }
}
