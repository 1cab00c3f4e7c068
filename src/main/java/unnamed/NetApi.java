/*
 * Exposes the app's network features as endpoint handlers that take a JSON body and return a
 * status code paired with a JSON text. handleRequest is the entry point: it calls routeRequest,
 * refreshes the root control files after endpoints that change accounts or preferences, then
 * writes a timed log line. routeRequest dispatches on the endpoint string to login, logout,
 * account save, import and export, preferences, root mode and event endpoints, most of which
 * answer with buildStatus. buildStatus and loadEvents read the shared "net" preferences and the
 * netd log file. startServices is run separately at app launch to restart the keep service, root
 * thread or auto-login from saved preferences.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetApi {
    /**
     * Endpoints that routeRequest answers; each one matches exactly one case in its switch, and
     * any other string gets the 404 "unsupported" result.
     */
    public static final Set<String> nativeRoutes = ArrayUtilsKt.toSet(new String[]{"/native/net/status", "/native/net/notice", "/native/net/login", "/native/net/logout", "/native/net/prefs", "/native/net/forget", "/native/net/export", "/native/net/import", "/native/net/save", "/native/net/events", "/native/net/events/clear", "/native/net/self", "/native/net/root"});

    /**
     * Wraps an error as a KeyValue whose first value is the HTTP-style status and whose second is
     * a JSON text holding the code and message fields.
     */
    public static KeyValue errorResult(int status, String code, String message) throws JSONException {
        return new KeyValue(status, new JSONObject().put("code", code).put("message", message).toString());
    }

    /**
     * Routes the request, then logs it. Exceptions from routeRequest still run the finally block
     * but skip the logging, so failed calls that throw leave no "ui" log line.
     */
    public static KeyValue handleRequest(Context ctx, String endpoint, JSONObject body) throws IOException, InterruptedException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, JSONException {
        // Stored before routing so that PortalManager code reached from any handler has an
        // application context, even when it was given an activity.
        PortalManager.appContext = ctx.getApplicationContext();
        long t0 = System.currentTimeMillis();
        KeyValue result;
        try {
            result = routeRequest(ctx, endpoint, body);
        } finally {
            // After any endpoint that may change accounts or preferences, the control files are
            // rewritten with false on rooted devices. This runs in finally, so it happens even
            // when the handler threw, and its own failures are swallowed so they cannot replace
            // the handler's result or exception.
            if (ArrayUtilsKt.toSet(new String[]{"/native/net/login", "/native/net/logout", "/native/net/prefs", "/native/net/save", "/native/net/forget", "/native/net/import"}).contains(endpoint) && PortalManager.isRooted(ctx)) {
                try {
                    PortalManager.writeControlFiles(ctx, false);
                } catch (Throwable ignored) {
                }
            }
        }
        // Status polling and event reads are not logged
        if (!endpoint.equals("/native/net/status") && !endpoint.equals("/native/net/events")) {
            String route = endpoint;
            // The prefix is 12 characters, so "/native/net/events/clear" is logged as
            // "events/clear".
            if (route.startsWith("/native/net/")) {
                route = route.substring(12);
            }
            // Only these request keys are listed in the log line, in this fixed order, and only
            // when the body contains them; every other field, including the password, is left out.
            List<Object> present = new ArrayList<>();
            for (Object key : ListUtilsKt.listOf(new String[]{"account", "isp", "terminal", "on", "auto", "keep", "interval"})) {
                if (body.has((String) key)) {
                    present.add(key);
                }
            }
            // Joins the present keys with spaces, formatting each through AccountFilter over the
            // body.
            String fields = ListUtilsKt.joinToString(present, " ", null, null, new AccountFilter(body, (byte) 2), 30);
            Object status = result.key;
            // For non-200 results the first 200 characters of the response body are appended, so
            // the log shows the error code and message.
            String detail = ((Number) status).intValue() != 200 ? " ".concat(StringTrimKt.take(200, (String) result.value)) : "";
            long elapsed = System.currentTimeMillis() - t0;
            // The last argument flags the entry as an error whenever the status is not 200.
            Logger2.log(ctx, "ui", new StringBuilder(route).append(" ").append(fields).append(" → ").append(status).append(detail).append(" ").append(elapsed).append("ms").toString(), ((Number) result.key).intValue() != 200);
        }
        return result;
    }

    /**
     * Accounts of five characters or fewer are returned unmasked. Longer ones keep their first
     * three characters, then "****", then whatever StringTrimKt.tail returns for the account.
     */
    public static String maskAccount(String account) {
        return account.length() <= 5 ? account : PayCodeUtils.concatThree(StringTrimKt.take(3, account), "****", StringTrimKt.tail(account));
    }

    /**
     * Merges the event log kept in the "net" preferences under "log" with the one in netd/log.json
     * under the files directory. Either source that is missing or not a JSON array counts as
     * empty, and array entries that are not objects are dropped.
     */
    public static JSONArray loadEvents(Context ctx) {
        Object parsedPrefs;
        Object parsedFile;
        ArrayList<JSONObject> toInclude = new ArrayList<>();
        int taken = 0;
        try {
            // FailureResult holds the parse error in place of the array; the instanceof test below
            // turns it into an empty array instead of throwing.
            parsedPrefs = new JSONArray(ctx.getSharedPreferences("net", 0).getString("log", "[]"));
        } catch (Throwable th) {
            parsedPrefs = new FailureResult(th);
        }
        JSONArray fromPrefs = (JSONArray) (parsedPrefs instanceof FailureResult ? new JSONArray() : parsedPrefs);
        try {
            File filesDir = ctx.getFilesDir();
            File netd = new File(filesDir, "netd");
            // The netd directory is created even though this method only reads from it.
            netd.mkdirs();
            parsedFile = new JSONArray(FileIo.readText(new File(netd, "log.json")));
        } catch (Throwable th2) {
            parsedFile = new FailureResult(th2);
        }
        JSONArray fromFile = (JSONArray) (parsedFile instanceof FailureResult ? new JSONArray() : parsedFile);
        // Prefs entries are added before file entries. Duplicates across the two sources are kept,
        // since no de-duplication is done.
        for (JSONArray source : (List<JSONArray>) ListUtilsKt.listOf(new JSONArray[]{fromPrefs, fromFile})) {
            int length = source.length();
            for (int index = 0; index < length; index++) {
                JSONObject event = source.optJSONObject(index);
                if (event != null) {
                    toInclude.add(event);
                }
            }
        }
        // The combined list is ordered by EventComparator before the cut to 40, so which events
        // survive depends on that order.
        List sorted = ListUtilsKt.sortedWith(toInclude, new EventComparator((byte) 10));
        List fullList;
        // Keep at most the first 40 events
        if (40 < sorted.size()) {
            ArrayList limited = new ArrayList<>(40);
            Iterator it = sorted.iterator();
            while (it.hasNext()) {
                limited.add(it.next());
                if (++taken == 40) {
                    break;
                }
            }
            // With 50 merged events, this path copies the first 40 in sorted order and drops the
            // last 10.
            fullList = ListUtilsKt.compactList(limited);
        } else {
            fullList = ListUtilsKt.toList(sorted);
        }
        return new JSONArray(fullList);
    }

    /**
     * Builds the status object that most endpoints return. It lists the saved accounts, counts
     * today's relogin events, adds keep-service or root-guard state and the stored settings, and
     * merges all of this into PortalManager.getStatus().
     */
    public static JSONObject buildStatus(Context ctx) throws JSONException {
        JSONObject prefs = PortalManager.readPrefsJson(ctx);
        PortalManager service = PortalManager.instance;
        JSONArray accounts = new JSONArray();
        Iterator accountIterator = PortalManager.getAccounts(prefs).iterator();
        while (accountIterator.hasNext()) {
            JSONObject entry = (JSONObject) accountIterator.next();
            String account = entry.optString("account");
            JSONObject put = new JSONObject().put("account", account).put("isp", entry.optString("isp")).put("terminal", entry.optInt("terminal", 2)).put("note", entry.optString("note")).put("at", entry.optLong("at"));
            // "ok" is true only when loadAccount can rebuild credentials for that account from the
            // prefs. Terminal defaults to 2 when it is absent.
            accounts.put(put.put("ok", PortalManager.loadAccount(prefs, account) != null));
        }
        long now = System.currentTimeMillis() / 1000L;
        // Start of the current day in UTC+8
        long dayStart = now - (28800L + now) % 86400L;
        JSONArray events = loadEvents(ctx);
        // Walks indices 0 to length − 1 of the events. These are the at most 40 events that
        // loadEvents kept, so older relogins are not counted even if they fall on the current day.
        IndexRange indices = Backoff.until(0, events.length());
        int count;
        if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
            Iterator it = indices.iterator();
            count = 0;
            while (true) {
                IndexIterator steps = (IndexIterator) it;
                if (!steps.hasNext) {
                    break;
                }
                JSONObject event = events.optJSONObject(steps.nextInt());
                // An event counts only if its kind is exactly "relogin" and its "at" seconds are
                // at or after dayStart. The overflow check fires only if the count wraps past
                // Integer.MAX_VALUE.
                if (event != null && Objects2.areEqual(event.optString("kind"), "relogin") && event.optLong("at") >= dayStart && ++count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        } else {
            count = 0;
        }
        boolean rooted = prefs.optBoolean("root");
        JSONObject guardJson;
        // In root mode the guard state comes live from the service. Otherwise it comes from the
        // "guard" JSON in prefs, which falls back to an empty object if missing or unparseable, so
        // its fields become false, "" and 0.
        if (rooted) {
            guardJson = service.getServiceState(ctx);
        } else {
            Object parsed;
            try {
                String stored = ctx.getSharedPreferences("net", 0).getString("guard", "{}");
                parsed = new JSONObject(stored != null ? stored : "{}");
            } catch (Throwable th) {
                parsed = new FailureResult(th);
            }
            guardJson = (JSONObject) (parsed instanceof FailureResult ? new JSONObject() : parsed);
        }
        // Without root, "running" reflects the "keep" preference rather than any recorded guard
        // state.
        JSONObject guard = new JSONObject().put("running", rooted ? guardJson.optBoolean("running") : prefs.optBoolean("keep")).put("state", guardJson.optString("state")).put("message", guardJson.optString("message")).put("at", guardJson.optLong("at")).put("today", count);
        JSONObject status = PortalManager.getStatus().put("accounts", accounts).put("last", prefs.optString("last")).put("auto", prefs.optBoolean("auto")).put("keep", prefs.optBoolean("keep"));
        long interval = prefs.optLong("interval", 20L);
        Long validInterval = interval;
        // Intervals outside 5..3600 are reported as 20. For example 3601 or 0 becomes 20, while 5
        // and 3600 pass through.
        if (5L > interval || interval >= 3601L) {
            validInterval = null;
        }
        return status.put("interval", validInterval != null ? validInterval.longValue() : 20L).put("guard", guard).put("root", rooted);
    }

    /**
     * Dispatches one endpoint. Each branch either returns an error result early or sets result and
     * breaks to the shared return. Exceptions not caught inside a branch propagate to
     * handleRequest.
     */
    public static KeyValue routeRequest(Context ctx, String endpoint, JSONObject body) throws JSONException, IOException, InterruptedException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        PortalManager service = PortalManager.instance;
        PortalManager store = PortalManager.instance;
        KeyValue result = null;
        // The case labels are String.hashCode values of the endpoints. Each case re-checks with
        // equals, so a different string with the same hash gets the 404 result.
        switch (endpoint.hashCode()) {
            case -724935052:
                if (endpoint.equals("/native/net/events")) {
                    return new KeyValue(200, new JSONObject().put("items", loadEvents(ctx)).toString());
                }
                return errorResult(404, "unsupported", "没有这个功能");
            case -702390456:
                if (endpoint.equals("/native/net/forget")) {
                    String account = body.optString("account");
                    // Removes the account through saveStatus with an AccountFilter change. It
                    // answers ok whether or not the account existed, and an absent "account" is
                    // passed as the empty string.
                    store.saveStatus(ctx, new AccountFilter(account, (byte) 4));
                    result = new KeyValue(200, "{\"ok\":true}");
                    break;
                }
                return errorResult(404, "unsupported", "没有这个功能");
            case -618401536:
                if (endpoint.equals("/native/net/import")) {
                    try {
                        String text = body.optString("text");
                        String code = body.optString("code");
                        // Decodes the "text" blob using "code". An IllegalArgumentException thrown
                        // here or while saving is caught below and returned as 400 with its
                        // message.
                        List imported = PortalManager.importMigrationData(text, code);
                        if (imported.isEmpty()) {
                            return errorResult(400, "bad_input", "里面没有账号");
                        }
                        List ordered;
                        // With more than one account, they are saved in the reverse of the
                        // imported order. The reported count is the number imported, not the
                        // number newly stored.
                        if (imported.size() <= 1) {
                            ordered = ListUtilsKt.toList(imported);
                        } else {
                            ordered = ListUtilsKt.toMutableList(imported);
                            Collections.reverse(ordered);
                        }
                        Iterator it = ordered.iterator();
                        while (it.hasNext()) {
                            AccountCredentials creds = (AccountCredentials) it.next();
                            store.saveAccount(ctx, creds.account, creds.password, creds.isp, creds.terminal, null, false);
                        }
                        result = new KeyValue(200, new JSONObject().put("count", imported.size()).toString());
                        break;
                    } catch (IllegalArgumentException e) {
                        String message = e.getMessage();
                        if (message == null) {
                            message = "导入不了";
                        }
                        return errorResult(400, "bad_input", message);
                    }
                }
                return errorResult(404, "unsupported", "没有这个功能");
            case -530935067:
                if (endpoint.equals("/native/net/logout")) {
                    // Preferences are updated and, on rooted devices, the control files are
                    // rewritten with false before the portal logout. handleRequest's finally block
                    // repeats the rewrite.
                    store.saveStatus(ctx, new ActionDispatcher((byte) 26));
                    if (PortalManager.isRooted(ctx)) {
                        try {
                            PortalManager.writeControlFiles(ctx, false);
                        } catch (Throwable ignored) {
                        }
                    }
                    try {
                        // A LoginException from the portal becomes 502. The event log entry and
                        // status reply only happen after a successful logout.
                        PortalManager.logout();
                        store.appendLog(ctx, "logout", "注销");
                        result = new KeyValue(200, buildStatus(ctx).toString());
                        break;
                    } catch (LoginException e2) {
                        String message2 = e2.getMessage();
                        return errorResult(502, "portal", message2 == null ? "注销没成功" : message2);
                    }
                } else {
                    return errorResult(404, "unsupported", "没有这个功能");
                }
            case -473295821:
                if (endpoint.equals("/native/net/notice")) {
                    Object text;
                    try {
                        JSONObject reply = PortalManager.request(true, "notice/get_notice_content", "dr1008", EmptyParams.INSTANCE);
                        // Any unsuccessful reply or thrown error yields an empty "text", so this
                        // endpoint always answers 200.
                        if (!PortalManager.isSuccess(reply)) {
                            text = "";
                        } else {
                            String content = PortalManager.optText(reply, "content");
                            // Strip HTML tags and entities, then collapse whitespace
                            String stripped = Pattern.compile("<[^>]*>").matcher(content).replaceAll(" ");
                            String unescaped = TextReplace.replace(TextReplace.replace(stripped, "&nbsp;", " "), "&amp;", "&");
                            String collapsed = Pattern.compile("\\s+").matcher(unescaped).replaceAll(" ");
                            // Example: "<p>A&nbsp;&amp;  B</p>" becomes " A&nbsp;&amp;  B ", then
                            // " A &  B ", then " A & B ", and finally "A & B".
                            text = StringTrimKt.trim(collapsed).toString();
                        }
                    } catch (Throwable th) {
                        text = new FailureResult(th);
                    }
                    result = new KeyValue(200, new JSONObject().put("text", (String) (!(text instanceof FailureResult) ? text : "")).toString());
                    break;
                } else {
                    return errorResult(404, "unsupported", "没有这个功能");
                }
            case -326087347:
                if (endpoint.equals("/native/net/status")) {
                    result = new KeyValue(200, buildStatus(ctx).toString());
                    break;
                } else {
                    return errorResult(404, "unsupported", "没有这个功能");
                }
            case 398514862:
                if (endpoint.equals("/native/net/login")) {
                    String account3 = body.optString("account");
                    // The trimmed account is used both for lookup and for login, so surrounding
                    // spaces in the input are ignored.
                    String accountString = StringTrimKt.trim(account3).toString();
                    AccountCredentials saved = PortalManager.loadAccount(PortalManager.readPrefsJson(ctx), accountString);
                    String passwordString = body.optString("password");
                    // An empty password falls back to the saved one for that account, letting a
                    // stored account log in with only its name.
                    if (passwordString.length() == 0) {
                        passwordString = saved != null ? saved.password : "";
                    }
                    if (accountString.length() == 0 || passwordString.length() == 0) {
                        return errorResult(400, "bad_input", "请填账号和密码");
                    }
                    String fallback = saved != null ? saved.isp : null;
                    if (fallback == null) {
                        fallback = "";
                    }
                    // A body ISP value wins over the saved one. A value outside the four allowed
                    // suffixes, including one the saved entry held, becomes "" rather than an
                    // error.
                    String picked = body.optString("isp", fallback);
                    if (!ListUtilsKt.listOf(new String[]{"", "@unicom", "@telecom", "@cmcc"}).contains(picked)) {
                        picked = null;
                    }
                    if (picked == null) {
                        picked = "";
                    }
                    // Terminal comes from the body, then the saved account, then 2. Anything
                    // outside 0..4 also becomes 2, so a body value of 5 logs in with 2.
                    int terminal2 = body.has("terminal") ? body.optInt("terminal") : saved != null ? saved.terminal : 2;
                    Integer terminal3 = (terminal2 < 0 || terminal2 >= 5) ? null : Integer.valueOf(terminal2);
                    int terminalType = terminal3 != null ? terminal3.intValue() : 2;
                    // On rooted devices the control files are written with true before logging in.
                    // A failure here is ignored and does not block the login.
                    if (PortalManager.isRooted(ctx)) {
                        try {
                            PortalManager.writeControlFiles(ctx, true);
                        } catch (Throwable ignored) {
                        }
                    }
                    Object online;
                    try {
                        // If fetching the online state fails, the session is treated as offline,
                        // so no logout is attempted.
                        online = PortalManager.fetchStatus().key;
                    } catch (Throwable th) {
                        online = new FailureResult(th);
                    }
                    try {
                        // Drop an existing session before logging in again
                        if ((Boolean) (online instanceof FailureResult ? Boolean.FALSE : online)) {
                            PortalManager.logout();
                        }
                        // A LoginException from either the preceding logout or the login lands
                        // below. A rejected one gives 403, and any other gives 502 with a fallback
                        // message.
                        PortalManager.login(accountString, passwordString, picked, terminalType);
                    } catch (LoginException e3) {
                        if (e3.credentialError) {
                            String message3 = e3.getMessage();
                            if (message3 == null) {
                                message3 = "登录失败";
                            }
                            return errorResult(403, "rejected", message3);
                        }
                        String message4 = e3.getMessage();
                        if (message4 == null) {
                            message4 = "连不上校园网门户";
                        }
                        return errorResult(502, "portal", message4);
                    }
                    store.appendLog(ctx, "login", "登录 ".concat(maskAccount(accountString)));
                    // Credentials are saved unless "remember" is explicitly false. The note is
                    // passed only when the body has one, otherwise null. This save uses true as
                    // the last argument, while the save endpoint passes false.
                    if (body.optBoolean("remember", true)) {
                        store.saveAccount(ctx, accountString, passwordString, picked, terminalType, body.has("note") ? body.optString("note") : null, true);
                    }
                    store.saveStatus(ctx, new ActionDispatcher((byte) 25));
                    result = new KeyValue(200, buildStatus(ctx).toString());
                    break;
                } else {
                    return errorResult(404, "unsupported", "没有这个功能");
                }
            case 402296309:
                if (endpoint.equals("/native/net/prefs")) {
                    // AccountFilter applies the body's fields to the stored preferences. A "keep"
                    // key in the body also triggers toggleKeepService, whatever its value.
                    store.saveStatus(ctx, new AccountFilter(body, (byte) 3));
                    if (body.has("keep")) {
                        AppHelpers.toggleKeepService(ctx);
                    }
                    JSONObject prefs2 = PortalManager.readPrefsJson(ctx);
                    // Answers with the values re-read after saving, with the interval taken
                    // through PortalManager.getInterval.
                    JSONObject put = new JSONObject().put("auto", prefs2.optBoolean("auto")).put("keep", prefs2.optBoolean("keep")).put("interval", PortalManager.getInterval(prefs2));
                    result = new KeyValue(200, put.toString());
                    break;
                } else {
                    return errorResult(404, "unsupported", "没有这个功能");
                }
            case 1537054973:
                if (endpoint.equals("/native/net/root")) {
                    // Enabling root mode requires a stored last account. The "id; su -v" probe
                    // must exit 0 and print "uid=0" within 40, or the request fails with 403
                    // before any preference changes.
                    if (body.optBoolean("on")) {
                        if (PortalManager.getLastAccount(PortalManager.readPrefsJson(ctx)) == null) {
                            return errorResult(400, "bad_input", "先添加一个账号");
                        }
                        KeyValue rootCheck = service.runRootCommand(ctx, "问有没有 root", "id; su -v 2>/dev/null; true", 40L);
                        if (((Number) rootCheck.key).intValue() != 0 || !StringTrimKt.contains((CharSequence) rootCheck.value, "uid=0")) {
                            return errorResult(403, "no_root", "没拿到 ROOT:到 Magisk 或 KernelSU 里给本应用授权");
                        }
                        store.saveStatus(ctx, new ActionDispatcher((byte) 27));
                        // If checkRootInstall reports failure, a second preference change is saved
                        // before returning 500, so root mode is not left recorded as on.
                        if (!service.checkRootInstall(ctx)) {
                            store.saveStatus(ctx, new ActionDispatcher((byte) 28));
                            return errorResult(500, "start_failed", "守护没起来");
                        }
                    } else {
                        store.saveStatus(ctx, new ActionDispatcher((byte) 29));
                        // When disabling, the control-file write is not wrapped, so its exception
                        // aborts the request. The boot-script removal result is ignored.
                        PortalManager.writeControlFiles(ctx, false);
                        service.runRootCommand(ctx, "拆掉开机脚本", "rm -rf '/data/adb/sample' '/data/adb/service.d/sample-netd.sh'", 15L);
                    }
                    result = new KeyValue(200, buildStatus(ctx).toString());
                    break;
                } else {
                    return errorResult(404, "unsupported", "没有这个功能");
                }
            case 1537071512:
                if (endpoint.equals("/native/net/save")) {
                    // The account is trimmed and must be non-empty. The password may be empty only
                    // when that account already has loadable stored credentials, in which case
                    // null is passed to saveAccount.
                    String account5 = StringTrimKt.trim(body.optString("account")).toString();
                    if (account5.length() == 0) {
                        return errorResult(400, "bad_input", "请填账号");
                    }
                    String password = body.optString("password");
                    String possiblePassword = password.length() == 0 ? null : password;
                    if (possiblePassword == null && PortalManager.loadAccount(PortalManager.readPrefsJson(ctx), account5) == null) {
                        return errorResult(400, "bad_input", "请填密码");
                    }
                    // "was" names the entry being edited. When it differs from the new name, the
                    // old entry is forgotten first. For example, renaming "a1" to "a2" removes
                    // "a1" and then saves "a2".
                    String oldAccount = body.optString("was");
                    // A renamed account replaces its previous entry
                    String oldAccount2 = oldAccount.length() > 0 && !oldAccount.equals(account5) ? oldAccount : null;
                    if (oldAccount2 != null) {
                        store.saveStatus(ctx, new AccountFilter(oldAccount2, (byte) 4));
                    }
                    String picked2 = body.optString("isp");
                    if (!ListUtilsKt.listOf(new String[]{"", "@unicom", "@telecom", "@cmcc"}).contains(picked2)) {
                        picked2 = null;
                    }
                    if (picked2 == null) {
                        picked2 = "";
                    }
                    // The ISP and terminal are validated as in login, but without falling back to
                    // the saved entry. An absent or invalid terminal is stored as 2, and an absent
                    // note as "".
                    int terminal4 = body.optInt("terminal", 2);
                    Integer validTerminal = (terminal4 < 0 || terminal4 >= 5) ? null : Integer.valueOf(terminal4);
                    store.saveAccount(ctx, account5, possiblePassword, picked2, validTerminal != null ? validTerminal.intValue() : 2, body.optString("note"), false);
                    result = new KeyValue(200, buildStatus(ctx).toString());
                    break;
                } else {
                    return errorResult(404, "unsupported", "没有这个功能");
                }
            case 1537075047:
                if (endpoint.equals("/native/net/self")) {
                    try {
                        // Opens the portal self-service page in a browser. Failures to start the
                        // activity are ignored, and the reply is always ok.
                        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://10.255.255.3:8080/Self")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Throwable ignored) {
                    }
                    result = new KeyValue(200, "{\"ok\":true}");
                    break;
                } else {
                    return errorResult(404, "unsupported", "没有这个功能");
                }
            case 1832399602:
                if (endpoint.equals("/native/net/events/clear")) {
                    // Only the prefs log is removed. Events in netd/log.json remain and still
                    // appear in loadEvents.
                    ctx.getSharedPreferences("net", 0).edit().remove("log").apply();
                    result = new KeyValue(200, "{\"ok\":true}");
                    break;
                } else {
                    return errorResult(404, "unsupported", "没有这个功能");
                }
            case -722759409:
                if (endpoint.equals("/native/net/export")) {
                    // Only accounts whose credentials loadAccount can rebuild are exported. If
                    // none qualify, the result is 400.
                    JSONObject prefs3 = PortalManager.readPrefsJson(ctx);
                    Iterable accountEntries = PortalManager.getAccounts(prefs3);
                    ArrayList<AccountCredentials> exportList = new ArrayList<>();
                    for (JSONObject it4 : (Iterable<JSONObject>) accountEntries) {
                        String account6 = it4.optString("account");
                        AccountCredentials it5 = PortalManager.loadAccount(prefs3, account6);
                        if (it5 != null) {
                            exportList.add(it5);
                        }
                    }
                    if (exportList.isEmpty()) {
                        return errorResult(400, "bad_input", "没有可以导出的账号");
                    }
                    String requested = body.optString("code");
                    // A requested code shorter than 4 characters is ignored. For example, "abc" is
                    // replaced by a generated code, and the code actually used is returned in the
                    // reply.
                    String seed = requested.length() >= 4 ? requested : null;
                    if (seed == null) {
                        // Generate an 8-character code from an unambiguous alphabet
                        Random random = new SecureRandom();
                        IndexRange positions = new IndexRange(1, 8, 1);
                        ArrayList<Character> chars = new ArrayList<>(ListUtilsKt.sizeOrDefault(positions));
                        Iterator it8 = positions.iterator();
                        while (true) {
                            IndexIterator steps = (IndexIterator) it8;
                            if (!steps.hasNext) {
                                break;
                            }
                            steps.nextInt();
                            // The alphabet has exactly 32 characters, so nextInt(32) covers every
                            // index and each position draws uniformly from it.
                            chars.add(Character.valueOf("23456789ABCDEFGHJKLMNPQRSTUVWXYZ".charAt(random.nextInt(32))));
                        }
                        seed = ListUtilsKt.joinToString(chars, "", null, null, null, 62);
                    }
                    String pinCode = seed;
                    JSONObject payload = new JSONObject();
                    JSONArray accounts = new JSONArray();
                    int size = exportList.size();
                    for (int index = 0; index < size; index++) {
                        AccountCredentials ac = exportList.get(index);
                        // Each account is written with short keys a, i, n, p and t. The note "n"
                        // is always exported empty.
                        accounts.put(new JSONObject().put("a", ac.account).put("i", ac.isp).put("n", "").put("p", ac.password).put("t", ac.terminal));
                    }
                    String raw = new JSONObject().put("v", 1).put("accounts", accounts).toString();
                    byte[] bytes = raw.getBytes(Charsets.UTF_8);
                    // Deflater.deflate returns how many bytes it wrote into the 4096-byte buffer.
                    // The loop copies each chunk until finished(), and end() releases the
                    // deflater's native resources.
                    Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
                    deflater.setInput(bytes);
                    deflater.finish();
                    ByteArrayOutputStream compressed = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    while (!deflater.finished()) {
                        compressed.write(buffer, 0, deflater.deflate(buffer));
                    }
                    deflater.end();
                    byte[][] macParts = new byte[3][];
                    byte[] salt = new byte[16];
                    new SecureRandom().nextBytes(salt);
                    // A fresh 16-byte salt is generated for each export, and deriveKeys turns the
                    // code and salt into a pair of keys: the first for the stream, the second for
                    // the MAC.
                    KeyValue keys = PortalManager.deriveKeys(pinCode, salt);
                    byte[] enc = (byte[]) keys.key;
                    byte[] mac = (byte[]) keys.value;
                    // The compressed bytes are combined with a stream from the first key, and the
                    // salt is placed in front so an importer can derive the same keys.
                    byte[] cipher = PortalManager.xorStream(enc, compressed.toByteArray());
                    byte[] packed = ArrayUtilsKt.concat(salt, cipher);
                    macParts[0] = "XYACC1".getBytes(Charsets.UTF_8);
                    macParts[1] = salt;
                    macParts[2] = cipher;
                    // Payload is salt + ciphertext + first 16 bytes of the MAC
                    byte[] tag = PortalManager.hmacSha256(mac, macParts);
                    // The MAC covers the "XYACC1" label, the salt and the cipher bytes. The "text"
                    // value repeats the label as a prefix, and the reply also returns the code and
                    // the account count.
                    String json = payload.put("text", "XYACC1:" + Base64.encodeToString(ArrayUtilsKt.concat(packed, ArrayUtilsKt.copyRange(tag, 0, 16)), 11)).put("code", pinCode).put("count", exportList.size()).toString();
                    result = new KeyValue(200, json);
                    break;
                } else {
                    return errorResult(404, "unsupported", "没有这个功能");
                }
            default:
                return errorResult(404, "unsupported", "没有这个功能");
        }
        return result;
    }

    public static void startServices(Context ctx) {
        PortalManager.appContext = ctx.getApplicationContext();
        JSONObject prefs = PortalManager.readPrefsJson(ctx);
        // The launch log entry is written only when at least one account is stored.
        boolean hasAcc = !PortalManager.getAccounts(prefs).isEmpty();
        if (hasAcc) {
            Logger2.log(ctx, "app", "打开应用", false);
        }
        if (prefs.optBoolean("keep")) {
            AppHelpers.toggleKeepService(ctx);
        }
        // The root keep thread starts whenever root mode is on, independent of the keep and auto
        // settings.
        if (prefs.optBoolean("root")) {
            ObjectFormatter.startThread("sample-netd", new RootKeepTask(ctx, (byte) 0), 23);
        }
        // Auto-login runs only when auto is on, not paused and root mode is off. It uses the last
        // account and is skipped if no credentials can be loaded.
        if (prefs.optBoolean("auto") && !prefs.optBoolean("paused") && !prefs.optBoolean("root")) {
            AccountCredentials last = PortalManager.getLastAccount(prefs);
            if (last != null) {
                ObjectFormatter.startThread("sample-net-auto", new AutoLoginTask(last, ctx, (byte) 10), 23);
            }
        }
    }
}
