/*
 * Stands in for the app's api server (the https base and bearer token the page saves in the
 * widget state) and for the public CA trust a phone has for its certificate. It serves, on
 * loopback over https, GET /water/card/balance, /water/electric/last?building=&room= and /laundry
 * from the bodies it holds (settable in `bodies`, keyed by path plus decoded query); a request
 * without "Authorization: Bearer <token>" gets 401, an unknown one 404. The certificate is made
 * once per run with the JDK's keytool (CN and SAN 127.0.0.1), and start() makes HttpsURLConnection
 * trust it by default, as the phone trusts the real server's.
 */
package host;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class ApiServer {
    private static final char[] PASS = "changeit".toCharArray();
    private static KeyStore keys;
    private static HttpsServer server;

    /** The token the server accepts. */
    public static volatile String token = "t";
    /** Answer bodies by path, or path + "?" + decoded query; reset() puts the sample data back. */
    public static final Map<String, String> bodies = new ConcurrentHashMap<>();

    static {
        reset();
    }

    private ApiServer() {
    }

    public static void reset() {
        token = "t";
        bodies.clear();
        bodies.put("/water/card/balance", "{\"balance\":23.4}");
        bodies.put("/water/electric/last?building=3&room=305", "{\"found\":true,\"dorm\":\"3栋305\",\"remainKwh\":12.5,\"monthKwh\":40}");
        bodies.put("/laundry", "{\"items\":[{\"building\":\"3栋1楼\",\"kind\":\"wash\",\"state\":\"free\"},"
                + "{\"building\":\"13栋\",\"kind\":\"wash\",\"state\":\"free\"},"
                + "{\"building\":\"3栋2楼\",\"kind\":\"dry\",\"state\":\"busy\"}]}");
    }

    /** Starts the server on a free loopback port, trusts its certificate, returns the base URL. */
    public static synchronized String start() throws Exception {
        stop();
        KeyStore store = keyStore();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASS);
        SSLContext serverSsl = SSLContext.getInstance("TLS");
        serverSsl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverSsl));
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String key = exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query);
            String body = bodies.get(key);
            int status = 200;
            if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
                body = "{\"code\":\"unauthorized\"}";
            } else if (body == null) {
                status = 404;
                body = "{\"code\":\"not_found\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();

        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("api", store.getCertificate("api"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext clientSsl = SSLContext.getInstance("TLS");
        clientSsl.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientSsl.getSocketFactory());
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static KeyStore keyStore() throws Exception {
        if (keys == null) {
            File dir = Files.createTempDirectory("api-keys").toFile();
            File file = new File(dir, "api.p12");
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "api", "-keyalg", "EC",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "3650",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(PASS),
                    "-keypass", new String(PASS)).redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                store.load(in, PASS);
            }
            file.delete();
            dir.delete();
            keys = store;
        }
        return keys;
    }
}
