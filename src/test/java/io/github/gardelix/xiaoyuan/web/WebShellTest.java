/*
 * Jobs 1-12 (the shell and its bridge) through WebActivity as the launcher starts it: each request
 * goes to the activity's JsBridge as the page posts it and the reply is read back from the script
 * ReplyEvaluator hands the WebView. The executor runs tasks in place.
 */
package io.github.gardelix.xiaoyuan.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import host.ApiServer;
import host.UpdateServer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import unnamed.FileIo;
import unnamed.UpdateState;
import unnamed.WebUpdater;

/**
 * Starts WebActivity as the launcher does and puts every request through the activity's own
 * bridge. WebUpdater's static state is reset before each test, so no test sees another test's
 * update.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
    /**
     * Matches only a __cheeseReply call at the script's end; the groups are the id, the status and
     * the body's quoted JSON literal.
     */
    private static final Pattern REPLY = Pattern.compile("__cheeseReply\\((\\d+),(\\d+),(\".*\")\\)$");
    /**
     * Kept so that a new intent can be delivered to the running activity.
     */
    private ActivityController<WebActivity> controller;
    private WebActivity web;

    @Before
    public void setUp() {
        // WebUpdater keeps its state in statics; each test starts from a fresh files dir.
        WebUpdater.bundled = null;
        WebUpdater.current = null;
        WebUpdater.state = new UpdateState();
        // A check counted as just done keeps the status route from starting a network check; the
        // test that wants one sets lastCheck to 0.
        WebUpdater.lastCheck = SystemClock.elapsedRealtime();
        start(null);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        UpdateServer.stop();
    }

    private void start(String go) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // This is the same extra that a widget tap puts on the intent.
        if (go != null) intent.putExtra("go", go);
        controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        web = controller.get();
        // Running executor tasks on the calling thread makes each route finish inside post(), so a
        // single idle of the main looper delivers its reply.
        web.executor = Runnable::run;
    }

    /** Posts a request and gives the reply as "id status body", or null when none came. */
    private String ask(String request) throws Exception {
        ShadowWebView view = shadowOf(web.webView);
        String before = view.getLastEvaluatedJavascript();
        web.bridge.post(request);
        ShadowLooper.idleMainLooper();
        String script = view.getLastEvaluatedJavascript();
        // An unchanged script means this request produced no reply.
        if (script == null || script.equals(before)) return null;
        Matcher m = REPLY.matcher(script);
        assertTrue(script, m.find());
        return m.group(1) + " " + m.group(2) + " " + new JSONArray("[" + m.group(3) + "]").getString(0);
    }

    /**
     * Mode 0 is private, and a missing key gives null.
     */
    private String prefs(String name, String key) {
        return web.getSharedPreferences(name, 0).getString(key, null);
    }

    @Test
    public void startServesBundledPageThroughUpdater() throws Exception {
        ShadowWebView view = shadowOf(web.webView);
        // Start loads index.html under the app's own origin, and the bridge object is registered
        // under BRIDGE.
        assertEquals(WebActivity.ORIGIN + "index.html", view.getLastLoadedUrl());
        assertTrue(view.getJavascriptInterface(WebActivity.BRIDGE) instanceof JsBridge);
        // The page is served by the updater through the client's intercept, and it defines both
        // hooks the activity calls: the reply hook and the back question.
        WebResourceResponse page = intercept(WebActivity.ORIGIN + "index.html");
        String html = new String(FileIo.readBytes(page.getData()), "UTF-8");
        assertTrue(html.contains("window.__cheeseReply") && html.contains("window.__cheeseBack"));
        assertEquals(1765843200000L, WebUpdater.current.built);
        // A file that the build lacks gets a 404 under the origin; other hosts get null, so the
        // WebView loads them itself.
        assertEquals(404, intercept(WebActivity.ORIGIN + "nope.js").getStatusCode());
        assertNull(intercept("https://example.org/index.html"));
    }

    /**
     * A dynamic proxy that implements only getUrl. Every other method returns null, so calling one
     * with a primitive result, such as isForMainFrame, would throw on unboxing.
     */
    private WebResourceRequest requestFor(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : null);
    }

    private WebResourceResponse intercept(String url) {
        return shadowOf(web.webView).getWebViewClient().shouldInterceptRequest(web.webView, requestFor(url));
    }

    @Test
    public void nonJsonGetsNoReplyAndUnknownRouteIs404() throws Exception {
        // Text that is not JSON gets no reply at all, not even an error.
        assertNull(ask("not json"));
        String reply = ask("{\"id\":7,\"path\":\"/native/nope\"}");
        // An unknown native path answers 404 not_found under the request's id.
        assertTrue(reply, reply.startsWith("7 404 {\"code\":\"not_found\""));
    }

    @Test
    public void goExtraIsHandedOverOnce() throws Exception {
        start("wash");
        // The extra is handed over once: the second read gives an empty go.
        assertEquals("1 200 {\"go\":\"wash\"}", ask("{\"id\":1,\"path\":\"/native/go\"}"));
        assertEquals("2 200 {\"go\":\"\"}", ask("{\"id\":2,\"path\":\"/native/go\"}"));
        // A new intent sets a fresh target, and the query in the path does not change the route.
        controller.newIntent(new Intent().putExtra("go", "elec"));
        assertEquals("3 200 {\"go\":\"elec\"}", ask("{\"id\":3,\"path\":\"/native/go?x=1\"}"));
    }

    @Test
    public void widgetDataMergesThenClears() throws Exception {
        assertEquals("1 200 {\"ok\":true}", ask("{\"id\":1,\"path\":\"/native/widget/data\",\"body\":{\"water\":{\"balance\":3.5}}}"));
        // The body is merged into the JSON kept in prefs "widgets" under key "v", and clear
        // removes that key.
        assertEquals(3.5, new JSONObject(prefs("widgets", "v")).getJSONObject("water").getDouble("balance"), 0);
        assertEquals("2 200 {\"ok\":true}", ask("{\"id\":2,\"path\":\"/native/widget/data\",\"body\":{\"clear\":true}}"));
        assertNull(prefs("widgets", "v"));
    }

    @Test
    public void classesAreStored() throws Exception {
        assertEquals("1 200 {\"ok\":true}", ask("{\"id\":1,\"path\":\"/native/widget/classes\",\"body\":{\"items\":[{\"name\":\"数学\"}]}}"));
        assertEquals("[{\"name\":\"数学\"}]", prefs("widget", "items"));
        // With no body, the stored list becomes an empty array.
        ask("{\"id\":2,\"path\":\"/native/widget/classes\"}");
        assertEquals("[]", prefs("widget", "items"));
    }

    @Test
    public void themeSavesAppliesAndFallsBack() throws Exception {
        // With dark set, the saved background is the dark default #141310, not the one given. The
        // accent is saved as given and, once parsed, becomes the opaque 0xffff0000.
        assertEquals("1 200 {}", ask("{\"id\":1,\"path\":\"/native/theme\",\"body\":{\"dark\":true,\"bg\":\"red\",\"acc\":\"#ff0000\"}}"));
        assertEquals("#141310", prefs("theme", "bg"));
        assertEquals("#ff0000", prefs("theme", "acc"));
        assertEquals(0xffff0000, Handle.accentColor);
        assertEquals(0xff141310, shadowOf(web.webView).getBackgroundColor());
        // A three-digit colour is one Color.parseColor refuses: the light default, the accent kept.
        assertEquals("2 200 {}", ask("{\"id\":2,\"path\":\"/native/theme\",\"body\":{\"bg\":\"#abc\",\"acc\":\"#abc\"}}"));
        assertEquals("#f5f0e8", prefs("theme", "bg"));
        assertEquals("#ff0000", prefs("theme", "acc"));
        // A new start applies the saved theme.
        start(null);
        assertEquals(0xfff5f0e8, shadowOf(web.webView).getBackgroundColor());
    }

    @Test
    public void updateRoutesWorkOnLocalFiles() throws Exception {
        Context ctx = web.getApplicationContext();
        long bundled = 1765843200000L;
        // Before anything is staged, the status is not ready, with the bundled build on the stable
        // channel.
        assertEquals("1 200 {\"ready\":false,\"built\":" + bundled + ",\"channel\":\"stable\"}", ask("{\"id\":1,\"path\":\"/native/update/status\"}"));
        // The background check gives up without a signed manifest: nothing is taken.
        WebUpdater.instance.update(ctx);
        assertFalse(WebUpdater.manifestFile(ctx).exists());
        // A manifest with a later build and no files, written where a download would put it, makes
        // the status ready, while built still reports the running build.
        String text = "{\"built\":" + (bundled + 1000) + ",\"files\":{}}";
        FileIo.writeText(WebUpdater.manifestFile(ctx), text);
        assertEquals("2 200 {\"ready\":true,\"built\":" + bundled + ",\"channel\":\"stable\"}", ask("{\"id\":2,\"path\":\"/native/update/status\"}"));
        // Apply switches to the staged build and starts its trial: state.json records that build
        // with one start.
        assertEquals("3 200 {\"ok\":true}", ask("{\"id\":3,\"path\":\"/native/update/apply\"}"));
        assertEquals(bundled + 1000, WebUpdater.current.built);
        JSONObject state = new JSONObject(FileIo.readText(new File(WebUpdater.webDir(ctx), "state.json")));
        assertEquals(bundled + 1000, state.getJSONObject("trial").getLong("built"));
        assertEquals(1, state.getJSONObject("trial").getInt("starts"));
        // Confirming keeps the manifest as the good one and clears the trial.
        assertEquals("4 200 {\"ok\":true}", ask("{\"id\":4,\"path\":\"/native/update/ok\"}"));
        assertEquals(text, FileIo.readText(WebUpdater.goodFile(ctx)));
        assertEquals(0L, WebUpdater.state.trialBuilt);
        // Switching to beta sets both beta and switched.
        assertEquals("5 200 {\"ok\":true,\"channel\":\"beta\"}", ask("{\"id\":5,\"path\":\"/native/update/channel\",\"body\":{\"channel\":\"beta\"}}"));
        assertTrue(WebUpdater.state.beta && WebUpdater.state.switched);
    }

    @Test
    public void updateCheckRefusesTheStandInServersBundle() throws Exception {
        Context ctx = web.getApplicationContext();
        // The update base points at a local UpdateServer that serves from the cache dir.
        ctx.getSharedPreferences("web-update", 0).edit().putString("base", UpdateServer.start(new File(ctx.getCacheDir(), "updates"))).commit();
        // lastCheck set to 0 makes the next status request start a check.
        WebUpdater.lastCheck = 0L;
        String ready = " 200 {\"ready\":false,\"built\":1765843200000,\"channel\":\"stable\"}";
        assertEquals("1" + ready, ask("{\"id\":1,\"path\":\"/native/update/status\"}"));
        // The check runs on its own thread; its certificate is not signed by the embedded root key.
        for (long end = System.currentTimeMillis() + 10000; UpdateServer.requests.size() < 3 || WebUpdater.updating.get(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        // The check fetches the manifest, then its certificate, then its signature, and stops
        // there.
        assertEquals(List.of("/manifest.json", "/manifest.cert", "/manifest.sig2"), UpdateServer.requests);
        // Nothing is stored, and no "modified" value is kept for the next check.
        assertFalse(WebUpdater.manifestFile(ctx).exists() || WebUpdater.storeDir(ctx).exists());
        assertFalse(ctx.getSharedPreferences("web-update", 0).contains("modified"));
        assertEquals("2" + ready, ask("{\"id\":2,\"path\":\"/native/update/status\"}"));
    }

    @Test
    public void unknownChannelIs400() throws Exception {
        String reply = ask("{\"id\":2,\"path\":\"/native/update/channel\",\"body\":{\"channel\":\"x\"}}");
        assertTrue(reply, reply.startsWith("2 400 {\"code\":\"bad_channel\""));
        // A rejected channel leaves beta off.
        assertFalse(WebUpdater.state.beta);
    }

    @Test
    public void bootReadyIsRecorded() throws Exception {
        assertEquals("1 200 {\"ok\":true}", ask("{\"id\":1,\"path\":\"/native/boot/ready\"}"));
        // The first log line under the tag "boot" starts with "app-ready ".
        assertTrue(ShadowLog.getLogsForTag("boot").get(0).msg.startsWith("app-ready "));
    }

    @Test
    public void openPassesCookiesOnlyToSchoolHttps() throws Exception {
        ShadowActivity shadow = shadowOf(web);
        // An https page gets its cookies passed on as a JSON array extra, which PageActivity sets
        // in CookieManager when it is created.
        assertEquals("1 200 {\"ok\":true}", ask("{\"id\":1,\"path\":\"/native/open\",\"body\":{\"url\":\"https://jw.hniu.cn/a\",\"cookies\":[\"k=v\"]}}"));
        Intent page = shadow.getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("[\"k=v\"]", page.getStringExtra("cookies"));
        Robolectric.buildActivity(PageActivity.class, page).setup();
        assertEquals("k=v", CookieManager.getInstance().getCookie("https://jw.hniu.cn/a"));
        // Over http the url still opens, but the cookies are dropped.
        assertEquals("2 200 {\"ok\":true}", ask("{\"id\":2,\"path\":\"/native/open\",\"body\":{\"url\":\"http://jw.hniu.cn/a\",\"cookies\":[\"k=v\"]}}"));
        page = shadow.getNextStartedActivity();
        assertEquals("http://jw.hniu.cn/a", page.getStringExtra("url"));
        assertNull(page.getStringExtra("cookies"));
        // Other schemes get 400 bad_url and start nothing.
        assertEquals("3 400 {\"code\":\"bad_url\"}", ask("{\"id\":3,\"path\":\"/native/open\",\"body\":{\"url\":\"ftp://x\"}}"));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void exitRepliesThenClosesTask() throws Exception {
        // Both hold after one request: the ok reply arrives, and the activity is finishing.
        assertEquals("1 200 {\"ok\":true}", ask("{\"id\":1,\"path\":\"/native/exit\"}"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void backAsksPageThenGoesBackOrFinishes() throws Exception {
        ShadowWebView view = shadowOf(web.webView);
        // Back first asks the page through __cheeseBack(), and the answer arrives in the evaluate
        // callback. A "true" answer means the page handled back, so nothing else happens.
        web.onBackPressed();
        assertTrue(view.getLastEvaluatedJavascript().contains("__cheeseBack()"));
        view.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertFalse(web.isFinishing());
        view.setCanGoBack(true);
        // On "false", the WebView goes back when it can; otherwise the activity finishes.
        view.getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertEquals(1, view.getGoBackInvocations());
        view.setCanGoBack(false);
        view.getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertTrue(web.isFinishing());

        // PageActivity has no page hook: back goes through its WebView's history and finishes once
        // that history is empty.
        PageActivity page = Robolectric.buildActivity(PageActivity.class, new Intent().putExtra("url", "https://jw.hniu.cn/")).setup().get();
        assertEquals("https://jw.hniu.cn/", shadowOf(page.webView).getLastLoadedUrl());
        shadowOf(page.webView).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        shadowOf(page.webView).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void downloadsOpenViewerAndChooserReturnsUri() throws Exception {
        ShadowWebView view = shadowOf(web.webView);
        // A download is handed to an ACTION_VIEW intent with its url as the data.
        view.getDownloadListener().onDownloadStart("https://h/f.pdf", "ua", "", "application/pdf", 1);
        Intent viewer = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse("https://h/f.pdf"), viewer.getData());

        AtomicReference<Uri[]> picked = new AtomicReference<>();
        ValueCallback<Uri[]> callback = picked::set;
        // Returning true means the activity took the callback; it then starts ACTION_GET_CONTENT
        // for a result.
        assertTrue(view.getWebChromeClient().onShowFileChooser(web.webView, callback, null));
        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/1")));
        // The picked Uri reaches the page as a one-element array, and the stored callback is
        // cleared.
        assertArrayEquals(new Uri[]{Uri.parse("content://x/1")}, picked.get());
        assertNull(web.fileChooserCallback);
    }

    @Test
    public void otherPathsGoToApiServer() throws Exception {
        String reply = ask("{\"id\":8,\"path\":\"/laundry\"}");
        // Without a configured api, paths outside /native get 400 no_api.
        assertTrue(reply, reply.startsWith("8 400 {\"code\":\"no_api\""));
        String base = ApiServer.start();
        // The api and token are read from the widgets prefs, the same "v" JSON that the
        // widget-data route merges into.
        web.getSharedPreferences("widgets", 0).edit().putString("v", new JSONObject().put("api", base + "/").put("token", "t").toString()).commit();
        assertEquals("9 200 " + ApiServer.bodies.get("/laundry"), ask("{\"id\":9,\"path\":\"/laundry\"}"));
        // The server's 404 comes back as the reply's status and body.
        assertEquals("10 404 {\"code\":\"not_found\"}", ask("{\"id\":10,\"path\":\"/nope\",\"body\":{\"a\":1}}"));
    }

    @Test
    public void netRoutesReachNetApiWithoutQuery() throws Exception {
        // The route is found despite the query, and the reply carries items.
        String reply = ask("{\"id\":3,\"path\":\"/native/net/events?t=1\"}");
        assertTrue(reply, reply.startsWith("3 200 {\"items\":"));
    }
}
