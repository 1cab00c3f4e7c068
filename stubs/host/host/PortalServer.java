/*
 * Stands in for the campus portal (the Dr.COM-style server at 10.255.255.3 the app logs in
 * through). It serves, on loopback over http, GET /drcom/chkstatus (dr1002: {"result":1,"uid",
 * "v46ip","time" minutes,"flow" KB} while online, else {"result":0}), /eportal/portal/login
 * (user_account=",0,"+account+isp, user_password; refused with {"result":0,"msg":"账号或密码错误"}),
 * /eportal/portal/logout and /eportal/portal/notice/get_notice_content, each answered as JSONP
 * `callback({...})`. It keeps a password table and the online flag, and records each request
 * (path + "?" + decoded query). Point the app at it with the "portal" key of the "net" root.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class PortalServer {
    private static HttpServer server;

    /** Passwords by account (without the ISP suffix). */
    public static final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** The account online now, or null. */
    public static volatile String online;
    /** The notice's HTML content. */
    public static volatile String notice;
    /** Requests seen: path + "?" + decoded query. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    static {
        reset();
    }

    private PortalServer() {
    }

    /** Account 2021001 with password "pw", offline, the sample notice, no requests. */
    public static void reset() {
        passwords.clear();
        passwords.put("2021001", "pw");
        online = null;
        notice = "<p>A&nbsp;&amp;  B</p>";
        requests.clear();
    }

    /** Starts on a free loopback port (or keeps the running one) and returns the base URL. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", PortalServer::handle);
            server.start();
        }
        return base();
    }

    public static synchronized String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stops it; connections are then refused, as when the portal cannot be reached. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        requests.add(path + "?" + String.join("&", params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).toList()));
        int status = 200;
        String reply;
        try {
            switch (path) {
                case "/drcom/chkstatus":
                    reply = online == null ? "{\"result\":0}" : new JSONObject().put("result", 1).put("uid", online).put("v46ip", "10.20.30.40").put("time", 90).put("flow", 524288).toString();
                    break;
                case "/eportal/portal/login": {
                    String user = params.getOrDefault("user_account", "");
                    String account = user.startsWith(",0,") ? user.substring(3).replaceAll("@.*$", "") : user;
                    String pw = passwords.get(account);
                    if (pw != null && pw.equals(params.get("user_password"))) {
                        online = account;
                        reply = "{\"result\":1,\"msg\":\"认证成功\"}";
                    } else {
                        reply = "{\"result\":0,\"msg\":\"账号或密码错误\"}";
                    }
                    break;
                }
                case "/eportal/portal/logout":
                    online = null;
                    reply = "{\"result\":1,\"msg\":\"注销成功\"}";
                    break;
                case "/eportal/portal/notice/get_notice_content":
                    reply = new JSONObject().put("result", 1).put("content", notice).toString();
                    break;
                default:
                    status = 404;
                    reply = "{\"result\":0}";
            }
        } catch (org.json.JSONException e) {
            status = 500;
            reply = "{}";
        }
        byte[] body = (params.getOrDefault("callback", "cb") + "(" + reply + ");").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/javascript; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
