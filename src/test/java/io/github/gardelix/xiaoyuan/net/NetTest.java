/*
 * Jobs 13-24 (campus network) through WebActivity's bridge, against the portal stand-in on
 * loopback, the su stand-in and the AndroidKeyStore stand-in; then the keep service's cycle as the
 * phone runs it, and startServices at launch.
 */
package io.github.gardelix.xiaoyuan.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import host.KeyStoreProvider;
import host.PortalServer;
import host.SuStandIn;
import io.github.gardelix.xiaoyuan.R;
import io.github.gardelix.xiaoyuan.web.WebActivity;
import io.github.gardelix.xiaoyuan.widget.NetWidget;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.PortalManager;
import unnamed.WidgetUtils;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    private static final Pattern REPLY = Pattern.compile("\\((\\d+),(\\d+),(\".*\")\\)$");
    private static final String LOGIN = "{\"account\":\" 2021001 \",\"password\":\"pw\",\"isp\":\"@telecom\",\"terminal\":1}";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private WebActivity web;
    private File suDir;
    private int id;
    private int status;

    @Before
    public void setUp() throws Exception {
        KeyStoreProvider.install();
        PortalServer.reset();
        suDir = tmp.newFolder("su");
        app.getSharedPreferences("net", 0).edit().putString("v", new JSONObject().put("portal", PortalServer.start()).put("su", SuStandIn.place(suDir)).toString()).commit();
        web = Robolectric.buildActivity(WebActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        PortalServer.stop();
    }

    /** Posts /native/net/<route> with the body and gives the reply's JSON; its status in status. */
    private JSONObject ask(String route, String body) throws Exception {
        web.bridge.post("{\"id\":" + ++id + ",\"path\":\"/native/net/" + route + "\",\"body\":" + body + "}");
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            ShadowLooper.idleMainLooper();
            String script = shadowOf(web.webView).getLastEvaluatedJavascript();
            Matcher m = script == null ? null : REPLY.matcher(script);
            if (m != null && m.find() && m.group(1).equals(String.valueOf(id))) {
                status = Integer.parseInt(m.group(2));
                return new JSONObject(new JSONArray("[" + m.group(3) + "]").getString(0));
            }
        }
        throw new AssertionError("no reply to " + route);
    }

    private void setting(String key, Object value) {
        PortalManager.instance.saveStatus(app, root -> {
            try {
                return ((JSONObject) root).put(key, value);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    private String events() throws Exception {
        return ask("events", "{}").getJSONArray("items").toString();
    }

    private JSONObject guard() throws Exception {
        return new JSONObject(app.getSharedPreferences("net", 0).getString("guard", "{}"));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void statusLoginAndLogout() throws Exception {
        JSONObject s = ask("status", "{}");
        assertEquals(200, status);
        assertTrue(s.getBoolean("reachable"));
        assertFalse(s.getBoolean("online"));
        assertEquals(0, s.getJSONArray("accounts").length());
        assertEquals(20, s.getInt("interval"));

        s = ask("login", LOGIN);
        assertEquals(200, status);
        assertTrue(s.getBoolean("online"));
        assertEquals("2021001", s.getString("last"));
        assertTrue(s.getJSONArray("accounts").getJSONObject(0).getBoolean("ok"));
        assertTrue(events().contains("登录 202****01"));
        assertTrue(PortalServer.requests.toString().contains("user_account=,0,2021001@telecom&user_password=pw&terminal_type=1"));
        // The request log masks the password
        String log = ShadowLog.getLogs().toString();
        assertTrue(log.contains("user_password=***"));
        assertFalse(log.contains("user_password=pw"));

        // A saved account logs in without its password; the portal's session is dropped first
        assertEquals(true, ask("login", "{\"account\":\"2021001\"}").getBoolean("online"));
        assertTrue(PortalServer.requests.toString().contains("/eportal/portal/logout"));
        assertEquals("rejected", ask("login", "{\"account\":\"2021001\",\"password\":\"no\"}").getString("code"));
        assertEquals(403, status);
        assertEquals("bad_input", ask("login", "{\"account\":\"x\"}").getString("code"));
        assertEquals(400, status);

        PortalServer.online = "2021001";
        s = ask("logout", "{}");
        assertEquals(200, status);
        assertFalse(s.getBoolean("online"));
        assertTrue(PortalManager.readPrefsJson(app).getBoolean("paused"));
        assertTrue(events().contains("\"kind\":\"logout\""));

        PortalServer.stop();
        assertEquals("portal", ask("login", LOGIN).getString("code"));
        assertEquals(502, status);
        assertEquals("portal", ask("logout", "{}").getString("code"));
        assertFalse(ask("status", "{}").getBoolean("reachable"));
    }

    @Test
    public void saveForgetAndUnreadableAccount() throws Exception {
        JSONObject a = ask("save", "{\"account\":\"a1\",\"password\":\"p\",\"isp\":\"@cmcc\",\"terminal\":9}").getJSONArray("accounts").getJSONObject(0);
        assertEquals("a1 @cmcc 2 true", a.getString("account") + " " + a.getString("isp") + " " + a.getInt("terminal") + " " + a.getBoolean("ok"));
        JSONArray list = ask("save", "{\"account\":\"a2\",\"password\":\"q\",\"was\":\"a1\"}").getJSONArray("accounts");
        assertEquals(1, list.length());
        assertEquals("a2", list.getJSONObject(0).getString("account"));
        assertEquals("bad_input", ask("save", "{\"account\":\"a3\"}").getString("code"));
        ask("forget", "{\"account\":\"a2\"}");
        assertEquals(0, ask("status", "{}").getJSONArray("accounts").length());
        assertEquals("", PortalManager.readPrefsJson(app).optString("last"));

        // A password the keystore key no longer opens counts as not saved
        ask("login", LOGIN);
        KeyStoreProvider.keys.clear();
        assertFalse(ask("status", "{}").getJSONArray("accounts").getJSONObject(0).getBoolean("ok"));
        ask("login", "{\"account\":\"2021001\"}");
        assertEquals(400, status);
    }

    @Test
    public void exportImportRoundTrip() throws Exception {
        ask("save", "{\"account\":\"a1\",\"password\":\"p\",\"isp\":\"@cmcc\",\"terminal\":3}");
        JSONObject out = ask("export", "{\"code\":\"ABCD\"}");
        assertEquals(1, out.getInt("count"));
        assertTrue(out.getString("text").startsWith("XYACC1:"));
        assertEquals(8, ask("export", "{\"code\":\"abc\"}").getString("code").length());
        ask("forget", "{\"account\":\"a1\"}");

        String text = JSONObject.quote(out.getString("text"));
        assertEquals("bad_input", ask("import", "{\"text\":" + text + ",\"code\":\"ABCE\"}").getString("code"));
        assertEquals(400, status);
        ask("import", "{\"text\":\"XYACC1:AAAA\",\"code\":\"ABCD\"}");
        assertEquals(400, status);
        assertEquals(1, ask("import", "{\"text\":" + text + ",\"code\":\"ABCD\"}").getInt("count"));
        assertEquals("p", PortalManager.loadAccount(PortalManager.readPrefsJson(app), "a1").password);
        assertEquals(3, PortalManager.loadAccount(PortalManager.readPrefsJson(app), "a1").terminal);
    }

    @Test
    public void eventsNoticeAndSelf() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JSONArray old = new JSONArray();
        for (int i = 0; i < 50; i++) {
            old.put(new JSONObject().put("at", now - 2 * 86400 - i).put("kind", "relogin").put("text", "old"));
        }
        app.getSharedPreferences("net", 0).edit().putString("log", old.toString()).commit();
        File netd = new File(app.getFilesDir(), "netd");
        netd.mkdirs();
        Files.writeString(new File(netd, "log.json").toPath(), "[{\"at\":" + now + ",\"kind\":\"relogin\",\"text\":\"new\"},{\"at\":" + (now - 1) + ",\"kind\":\"relogin\",\"text\":\"new\"}]");
        JSONArray items = ask("events", "{}").getJSONArray("items");
        assertEquals(40, items.length());
        assertEquals(now, items.getJSONObject(0).getLong("at"));
        assertEquals(now - 2 * 86400 - 37, items.getJSONObject(39).getLong("at"));
        assertEquals(2, ask("status", "{}").getJSONObject("guard").getInt("today"));
        ask("events/clear", "{}");
        assertEquals(2, ask("events", "{}").getJSONArray("items").length());

        assertEquals("A & B", ask("notice", "{}").getString("text"));
        assertEquals(true, ask("self", "{}").getBoolean("ok"));
        assertEquals("http://10.255.255.3:8080/Self", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void rootOnAndOff() throws Exception {
        ask("root", "{\"on\":true}");
        assertEquals(400, status);
        ask("save", "{\"account\":\"2021001\",\"password\":\"pw\"}");
        SuStandIn.refuse(suDir, true);
        assertEquals("no_root", ask("root", "{\"on\":true}").getString("code"));
        assertEquals(403, status);
        SuStandIn.refuse(suDir, false);

        JSONObject s = ask("root", "{\"on\":true}");
        assertEquals(200, status);
        assertTrue(s.getBoolean("root"));
        assertTrue(s.getJSONObject("guard").getBoolean("running"));
        assertTrue(SuStandIn.calls(suDir).contains("/data/adb/sample/netd.sh"));
        String control = Files.readString(new File(app.getFilesDir(), "netd/control").toPath());
        assertTrue(control, control.contains("ROOT=1") && control.contains("user_password=pw"));

        assertFalse(ask("root", "{\"on\":false}").getBoolean("root"));
        control = Files.readString(new File(app.getFilesDir(), "netd/control").toPath());
        assertTrue(control, control.contains("ROOT=0") && !control.contains("pw"));
        assertTrue(SuStandIn.calls(suDir).contains("rm -rf '/data/adb/sample'"));

        // No su at all is a refusal, not an error
        setting("su", new File(suDir, "none").getPath());
        assertEquals("no_root", ask("root", "{\"on\":true}").getString("code"));
    }

    @Test
    public void prefsStartTheKeepServiceWhoseCycleKeepsTheAccountOnline() throws Exception {
        ask("save", "{\"account\":\"2021001\",\"password\":\"pw\"}");
        JSONObject p = ask("prefs", "{\"auto\":true,\"keep\":true,\"interval\":9999}");
        assertEquals(true, p.getBoolean("keep"));
        assertEquals(20, p.getInt("interval"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NetKeepService.class.getName(), started.getComponent().getClassName());

        NetKeepService service = Robolectric.buildService(NetKeepService.class, started).create().startCommand(0, 1).get();
        ShadowLooper looper = shadowOf(service.handler.getLooper());
        looper.idle();
        // Offline with a saved account: relogged in
        assertEquals("2021001", PortalServer.online);
        assertEquals("online", guard().getString("state"));
        assertTrue(events().contains("已重连 202****01"));

        PortalServer.stop();
        looper.idleFor(Duration.ofSeconds(20));
        assertEquals("away", guard().getString("state"));
        assertEquals("没连上校园网", guard().getString("message"));

        setting("portal", PortalServer.start());
        PortalServer.online = null;
        PortalServer.requests.clear();
        PortalServer.passwords.put("2021001", "changed");
        looper.idleFor(Duration.ofSeconds(120));
        assertEquals("账号或密码错误", guard().getString("message"));
        looper.idleFor(Duration.ofSeconds(30));
        looper.idleFor(Duration.ofSeconds(30));
        looper.idleFor(Duration.ofSeconds(30));
        assertEquals("登录失败,已停止", guard().getString("message"));
        assertEquals(3, PortalServer.requests.stream().filter(r -> r.startsWith("/eportal/portal/login")).count());

        ask("prefs", "{\"keep\":false}");
        assertEquals(NetKeepService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        looper.idleFor(Duration.ofSeconds(120));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void keepRoundsRedrawTheNetworkWidget() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int net = widgets.createWidget(NetWidget.class, R.layout.widget_base);
        // placing it ran the refresh worker; its entry is then a minute old
        waitFor(() -> WidgetUtils.readWidgetState(app).has("net"));
        WidgetUtils.INSTANCE.saveWidgetState(app, new JSONObject().put("net", new JSONObject().put("state", "offline").put("at", System.currentTimeMillis() - 60000)));
        ask("login", LOGIN);
        ask("prefs", "{\"keep\":true}");
        NetKeepService service = Robolectric.buildService(NetKeepService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        ShadowLooper looper = shadowOf(service.handler.getLooper());
        looper.idle();
        assertEquals("已连接", ((TextView) widgets.getViewFor(net).findViewById(R.id.widget_value)).getText().toString());
        PortalServer.stop();
        looper.idleFor(Duration.ofSeconds(20));
        assertEquals("没连上校园网", ((TextView) widgets.getViewFor(net).findViewById(R.id.widget_value)).getText().toString());
    }

    @Test
    public void startServicesAtLaunch() throws Exception {
        ask("save", "{\"account\":\"2021001\",\"password\":\"pw\"}");
        setting("keep", true);
        setting("auto", true);
        Robolectric.buildActivity(WebActivity.class).setup();
        assertEquals(NetKeepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        waitFor(() -> "2021001".equals(PortalServer.online));
        waitFor(() -> app.getSharedPreferences("net", 0).getString("log", "").contains("自动登录 202****01"));

        setting("root", true);
        Robolectric.buildActivity(WebActivity.class).setup();
        waitFor(() -> new File(app.getFilesDir(), "netd/state.json").exists());
        assertTrue(SuStandIn.calls(suDir).contains("/data/adb/service.d/sample-netd.sh"));
    }
}
