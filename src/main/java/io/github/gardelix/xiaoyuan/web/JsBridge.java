/*
 * Receives JSON request strings from page script and answers each by calling the activity's
 * dispatchEvent with a status code, the request id and a JSON body. Requests whose path is outside
 * /native/ go to a background task on the activity's executor, and paths listed in
 * NetApi.nativeRoutes go to another. The remaining native routes are handled inline or handed to
 * UI-thread tasks: widget data, pending navigation, theme, payment, web-content updates,
 * notifications, opening URLs and exit. The update routes share WebUpdater's static state and
 * always touch it inside a lock on WebUpdater.instance, after initFromAssets.
 */
package io.github.gardelix.xiaoyuan.web;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.JavascriptInterface;

import io.github.gardelix.xiaoyuan.widget.ClassWidget;

import java.lang.reflect.InvocationTargetException;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppHelpers;
import unnamed.Unit;
import unnamed.WidgetUtils;
import unnamed.ObjectFormatter;
import unnamed.RootKeepTask;
import unnamed.Objects2;
import unnamed.NativeTask;
import unnamed.NetRequestTask;
import unnamed.ThemeApplyTask;
import unnamed.NativeActionTask;
import unnamed.FileIo;
import unnamed.StringTrimKt;
import unnamed.Logger2;
import unnamed.FailureResult;
import unnamed.UrlPolicy;
import unnamed.PortalManager;
import unnamed.OpenUrlTask;
import unnamed.NativeRoutes;
import unnamed.NetApi;
import unnamed.ExitTask;
import unnamed.UpdateState;
import unnamed.Manifest;
import unnamed.WebUpdater;
import unnamed.HttpConfigurer;
import unnamed.ColorPatterns;

public final class JsBridge {

    /**
     * The only state the bridge holds; every reply, the executor, the pending URL and all UI work
     * go through this activity.
     */
    public final WebActivity activity;

    public JsBridge(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * WebView calls JavascriptInterface methods on a background thread rather than the UI thread,
     * so any work that touches views is posted with runOnUiThread. Text that is not valid JSON
     * becomes a FailureResult, which leaves message null, so the request is dropped without any
     * reply.
     */
    @JavascriptInterface
    public final void post(String msg) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException {
        Object parsed;
        try {
            parsed = new JSONObject(msg);
        } catch (Throwable e) {
            parsed = new FailureResult(e);
        }
        boolean failed = parsed instanceof FailureResult;
        Object message = parsed;
        if (failed) {
            message = null;
        }
        JSONObject request = (JSONObject) message;
        if (request != null) {
            // A missing id reads as 0 and a missing path as an empty string; an empty path does
            // not start with /native/, so it takes the executor branch below.
            final long longValue = request.optLong("id");
            String path = request.optString("path");
            // Non-native paths are handled off the UI thread
            if (!path.startsWith("/native/")) {
                // The raw message string is passed on unchanged, so the task receives the full
                // request rather than the parsed fields.
                this.activity.executor.execute(new NativeTask(longValue, this, this.activity, msg));
                return;
            }
            // A missing or non-object body becomes an empty object, so the handlers below can call
            // opt methods without null checks.
            JSONObject optJSONObject = request.optJSONObject("body");
            if (optJSONObject == null) {
                optJSONObject = new JSONObject();
            }
            // The query string is removed only to pick the route: "/native/go?x=1" matches
            // "/native/go". The task on the next branch still receives the full path with its
            // query.
            String route = StringTrimKt.substringBefore(path, '?');
            // This set is checked before every named route below, so a route in it never reaches
            // those branches.
            if (NetApi.nativeRoutes.contains(route)) {
                this.activity.executor.execute(new NetRequestTask(this, this.activity, longValue, path, optJSONObject));
                return;
            }
            if (route.equals("/native/widget/data")) {
                Context applicationContext = this.activity.getApplicationContext();
                if (optJSONObject.optBoolean("clear")) {
                    // Clearing removes key "v" from the "widgets" preferences and then redraws the
                    // widgets; without the clear flag the body is passed to saveWidgetState as is.
                    applicationContext.getSharedPreferences("widgets", 0).edit().remove("v").apply();
                    WidgetUtils.refreshAllWidgets(applicationContext);
                } else {
                    WidgetUtils widgetUtils2 = WidgetUtils.INSTANCE;
                    widgetUtils2.saveWidgetState(applicationContext, optJSONObject);
                }
                this.activity.dispatchEvent(200, longValue, "{\"ok\":true}");
            } else if (route.equals("/native/go")) {
                // A null pendingUrl is stored by JSONObject.put as a removed key, so the reply is
                // then just "{}".
                String goJson = new JSONObject().put("go", this.activity.pendingUrl).toString();
                this.activity.dispatchEvent(200, longValue, goJson);
                // Cleared only after the reply has been built, so each pending URL is handed to
                // the page once.
                this.activity.pendingUrl = "";
            } else if (route.equals("/native/widget/classes")) {
                TimeZone timeZone = ClassWidget.shanghaiZone;
                Context applicationContext2 = this.activity.getApplicationContext();
                JSONArray optJSONArray = optJSONObject.optJSONArray("items");
                // The items array is stored as JSON text in the "widget" preferences, with an
                // empty array when the body has none, before both widget refresh calls so they can
                // read it.
                applicationContext2.getSharedPreferences("widget", 0).edit().putString("items", (optJSONArray == null ? new JSONArray() : optJSONArray).toString()).apply();
                AppHelpers.updateAllWidgets(applicationContext2);
                WidgetUtils.refreshAllWidgets(applicationContext2);
                this.activity.dispatchEvent(200, longValue, "{\"ok\":true}");
            } else if (route.equals("/native/scan")) {
                this.activity.runOnUiThread(new NativeTask(this.activity, longValue, this));
            } else if (route.equals("/native/theme")) {
                boolean dark = optJSONObject.optBoolean("dark");
                String background = optJSONObject.optString("bg");
                ColorPatterns colorPatterns = NativeRoutes.colors;
                // A background that fails the colour pattern, or is missing and so reads as "", is
                // replaced by the light or dark default chosen by the dark flag.
                if (!colorPatterns.pattern.matcher(background).matches()) {
                    background = null;
                }
                if (background == null) {
                    if (dark) {
                        background = "#141310";
                    } else {
                        background = "#f5f0e8";
                    }
                }
                // The accent has no default: when it fails the pattern, neither the saved
                // preference nor Handle.accentColor is changed, so the earlier accent stays in
                // effect.
                String accent = null;
                String optAccent = optJSONObject.optString("acc");
                if (colorPatterns.pattern.matcher(optAccent).matches()) {
                    accent = optAccent;
                }
                SharedPreferences.Editor putString = this.activity.getSharedPreferences("theme", 0).edit().putBoolean("dark", dark).putString("bg", background);
                if (accent != null) {
                    putString.putString("acc", accent);
                }
                putString.apply();
                if (accent != null) {
                    Handle.accentColor = Color.parseColor(accent);
                }
                // The reply is sent right after the theme task is posted, so it does not wait for
                // the theme to be applied.
                this.activity.runOnUiThread(new ThemeApplyTask(this.activity, dark, background));
                this.activity.dispatchEvent(200, longValue, "{}");
            } else if (route.equals("/native/ble/scan")) {
                this.activity.runOnUiThread(new NativeActionTask(optJSONObject, this.activity, longValue));
            } else if (route.equals("/native/alipay")) {
                String order = optJSONObject.optString("order");
                if (StringTrimKt.isBlank(order)) {
                    // A blank order is rejected with 400 here and never reaches the executor.
                    this.activity.dispatchEvent(400, longValue, "{\"code\":\"bad_order\",\"message\":\"没有付款单\"}");
                } else {
                    this.activity.executor.execute(new NativeActionTask(longValue, this, this.activity, order));
                }
            } else if (route.equals("/native/update/status")) {
                WebActivity webActivity3 = this.activity;
                WebUpdater webUpdater = WebUpdater.instance;
                Context applicationContext3 = webActivity3.getApplicationContext();
                String status;
                synchronized (webUpdater) {
                    webUpdater.initFromAssets(applicationContext3);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Check for updates at most every ten minutes
                    if (!WebUpdater.updating.get() && (WebUpdater.lastCheck == 0L || elapsedRealtime - WebUpdater.lastCheck > 600000L)) {
                        WebUpdater.lastCheck = elapsedRealtime;
                        ObjectFormatter.startThread(null, new RootKeepTask(applicationContext3.getApplicationContext(), (byte) 1), 31);
                    }
                    Manifest manifest = WebUpdater.current;
                    // The manifest used is the first valid one of the manifest file, the good file
                    // and the bundled manifest, in that order; the apply route below picks it the
                    // same way.
                    Manifest manifest2 = WebUpdater.loadValidManifest(applicationContext3, WebUpdater.manifestFile(applicationContext3));
                    if (manifest2 == null) {
                        manifest2 = WebUpdater.loadValidManifest(applicationContext3, WebUpdater.goodFile(applicationContext3));
                        if (manifest2 == null) {
                            manifest2 = WebUpdater.bundled;
                        }
                    }
                    // ready is true when that manifest's version differs from the one in use;
                    // built reports the version in use.
                    status = new JSONObject().put("ready", manifest2.built != manifest.built).put("built", manifest.built).put("channel", WebUpdater.state.beta ? "beta" : "stable").toString();
                }
                webActivity3.dispatchEvent(200, longValue, status);
            } else if (route.equals("/native/update/apply")) {
                WebUpdater webUpdater2 = WebUpdater.instance;
                Context applicationContext4 = this.activity.getApplicationContext();
                synchronized (webUpdater2) {
                    webUpdater2.initFromAssets(applicationContext4);
                    Manifest loadValidManifest = WebUpdater.loadValidManifest(applicationContext4, WebUpdater.manifestFile(applicationContext4));
                    Manifest loadValidManifest2 = WebUpdater.loadValidManifest(applicationContext4, WebUpdater.goodFile(applicationContext4));
                    Manifest manifest3 = loadValidManifest == null ? loadValidManifest2 == null ? WebUpdater.bundled : loadValidManifest2 : loadValidManifest;
                    long version = manifest3.built;
                    Manifest manifest4 = WebUpdater.current;
                    if (version != manifest4.built) {
                        // A pending version is recorded only when a valid manifest file exists and
                        // the good file is missing or holds another version. Example: manifest 5,
                        // good 4, current 4 gives pending 5 with state 1, then current becomes 5;
                        // with manifest and good both 5, current just switches and nothing is
                        // marked pending.
                        if (loadValidManifest != null && (loadValidManifest2 == null || loadValidManifest2.built != loadValidManifest.built)) {
                            UpdateState updateState = WebUpdater.state;
                            updateState.trialBuilt = loadValidManifest.built;
                            updateState.trialStarts = 1;
                            WebUpdater.saveState(applicationContext4);
                        }
                        WebUpdater.current = manifest3;
                    }
                }
                this.activity.dispatchEvent(200, longValue, "{\"ok\":true}");
            } else if (route.equals("/native/boot/ready")) {
                NativeRoutes.recordEvent("app-ready");
                this.activity.dispatchEvent(200, longValue, "{\"ok\":true}");
            } else if (route.equals("/native/update/ok")) {
                WebUpdater webUpdater3 = WebUpdater.instance;
                Context applicationContext5 = this.activity.getApplicationContext();
                synchronized (webUpdater3) {
                    webUpdater3.initFromAssets(applicationContext5);
                    Manifest manifest5 = WebUpdater.current;
                    long pendingVersion = WebUpdater.state.trialBuilt;
                    // Only confirms the pending version when it is the one now in use; a
                    // pendingVersion of 0 means nothing is awaiting confirmation.
                    if (pendingVersion != 0L && pendingVersion == manifest5.built) {
                        Object result;
                        try {
                            // The text of the manifest in use is written to the good file, so
                            // later lookups fall back to this version once the manifest file is no
                            // longer valid.
                            FileIo.writeText(WebUpdater.goodFile(applicationContext5), manifest5.text);
                            result = Unit.INSTANCE;
                        } catch (Throwable e) {
                            result = new FailureResult(e);
                        }
                        // When the write fails the pending fields stay set, so a later call can
                        // retry; the reply is ok either way.
                        if (!(result instanceof FailureResult)) {
                            UpdateState updateState2 = WebUpdater.state;
                            updateState2.trialBuilt = 0L;
                            updateState2.trialStarts = 0;
                            WebUpdater.saveState(applicationContext5);
                        }
                    }
                }
                this.activity.dispatchEvent(200, longValue, "{\"ok\":true}");
            } else if (route.equals("/native/update/channel")) {
                String channel = optJSONObject.optString("channel");
                // Only "stable" and "beta" are accepted; anything else, including a missing
                // channel, gets a 400 reply.
                boolean valid = Objects2.areEqual(channel, "stable") || Objects2.areEqual(channel, "beta");
                if (!valid) {
                    this.activity.dispatchEvent(400, longValue, "{\"code\":\"bad_channel\",\"message\":\"没有这个通道\"}");
                } else {
                    WebUpdater webUpdater4 = WebUpdater.instance;
                    Context applicationContext6 = this.activity.getApplicationContext();
                    boolean areEqual = Objects2.areEqual(channel, "beta");
                    boolean changed = false;
                    synchronized (webUpdater4) {
                        webUpdater4.initFromAssets(applicationContext6);
                        UpdateState updateState3 = WebUpdater.state;
                        if (updateState3.beta != areEqual) {
                            updateState3.beta = areEqual;
                            updateState3.switched = true;
                            WebUpdater.saveState(applicationContext6);
                            // Resetting lastCheck lets the next update status request start a
                            // check at once instead of waiting out the ten minutes.
                            WebUpdater.lastCheck = 0L;
                            changed = true;
                        }
                    }
                    // The check is scheduled outside the lock and only when the channel changed;
                    // choosing the current channel again still replies ok with that channel.
                    if (changed) {
                        ObjectFormatter.startThread(null, new RootKeepTask(applicationContext6.getApplicationContext(), (byte) 2), 31);
                    }
                    WebActivity webActivity4 = this.activity;
                    String response = new JSONObject().put("ok", true).put("channel", channel).toString();
                    webActivity4.dispatchEvent(200, longValue, response);
                }
            } else if (route.equals("/native/notify/permission")) {
                this.activity.runOnUiThread(new NativeTask(this.activity, longValue));
            } else if (route.equals("/native/notify/schedule")) {
                HttpConfigurer httpConfigurer = HttpConfigurer.INSTANCE;
                Context applicationContext7 = this.activity.getApplicationContext();
                // optJSONArray gives null when items is missing or not an array, and that null is
                // passed to scheduleItems as is.
                httpConfigurer.scheduleItems(applicationContext7, optJSONObject.optJSONArray("items"));
                this.activity.dispatchEvent(200, longValue, "{\"ok\":true}");
            } else if (route.equals("/native/notify/token")) {
                HttpConfigurer httpConfigurer2 = HttpConfigurer.INSTANCE;
                Context applicationContext8 = this.activity.getApplicationContext();
                String api = optJSONObject.optString("api");
                String token = optJSONObject.optString("token");
                // The reply code depends only on checkToken's result: 200 when it returns true,
                // otherwise 400 with code bad_api.
                if (httpConfigurer2.checkToken(applicationContext8, api, token)) {
                    this.activity.dispatchEvent(200, longValue, "{\"ok\":true}");
                } else {
                    this.activity.dispatchEvent(400, longValue, "{\"code\":\"bad_api\",\"message\":\"不是自己的服务器\"}");
                }
            } else if (route.equals("/native/open")) {
                String url = optJSONObject.optString("url");
                Uri parse = Uri.parse(url);
                // URLs refused by UrlPolicy get a 400 reply and no page is opened.
                if (!UrlPolicy.isAllowed(parse)) {
                    this.activity.dispatchEvent(400, longValue, "{\"code\":\"bad_url\"}");
                } else {
                    JSONArray optJSONArray2 = optJSONObject.optJSONArray("cookies");
                    // The cookie array is forwarded as its JSON text, or null when the body has
                    // none.
                    String cookies = optJSONArray2 != null ? optJSONArray2.toString() : null;
                    // Cookies are only passed on to https pages of the school's own domains
                    if (cookies != null) {
                        // Cookies survive only for https URLs with no user info whose host is the
                        // first listed domain or ends with one of the two listed suffixes. For
                        // example http, or https with a "user@" part, sets cookies to null. A null
                        // host becomes "", which matches no suffix.
                        if (Objects2.areEqual(parse.getScheme(), "https") && parse.getUserInfo() == null) {
                            String host = parse.getHost();
                            if (host == null) {
                                host = "";
                            }
                            if (!Objects2.areEqual(parse.getHost(), "hniu.cn") && !host.endsWith(".hniu.cn") && !host.endsWith(".hniu.com")) {
                                cookies = null;
                            }
                        } else {
                            cookies = null;
                        }
                    }
                    // The page opens even when the cookies were dropped; only the cookie text is
                    // withheld.
                    this.activity.runOnUiThread(new OpenUrlTask(this, parse, this.activity, url, cookies, longValue));
                }
            } else if (route.equals("/native/exit")) {
                Context applicationContext9 = this.activity.getApplicationContext();
                // The exit is logged only when stored account data lists at least one account.
                if (!PortalManager.getAccounts(PortalManager.readPrefsJson(applicationContext9)).isEmpty()) {
                    Logger2.log(applicationContext9, "app", "在应用里点了退出", false);
                }
                // The reply goes out before the exit task is posted, so the page gets its answer
                // while the activity is still running.
                this.activity.dispatchEvent(200, longValue, "{\"ok\":true}");
                Activity exiting = this.activity;
                exiting.runOnUiThread(new ExitTask(exiting, (byte) 11));
            } else {
                // Any /native/ route not matched above gets a 404 reply with code not_found.
                this.activity.dispatchEvent(404, longValue, "{\"code\":\"not_found\",\"message\":\"没有这个功能\"}");
            }
        }
    }
}
