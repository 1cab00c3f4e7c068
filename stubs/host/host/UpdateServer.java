/*
 * Stands in for the web-bundle update server (https://web-updates.example/ in WebUpdater). It
 * publishes the app's bundled web folder (src/main/assets/web) as a newer build into a folder of
 * its own: manifest.json in the bundled manifest's format with built set to now and each file's
 * SHA-256, the files under their own names, manifest.cert (cheese-cert-1, a manifest key made here,
 * an expiry a day ahead, and a root signature made with a root key of its own) and manifest.sig2,
 * the manifest signed with the manifest key. It serves that folder on loopback over http (path to
 * file, 404 when missing, Last-Modified from the file), records each request's path and prints it.
 * The maker's root key can't be had, so the app refuses this bundle, whose certificate is not
 * signed by the embedded root key, and takes nothing: that is meant. Point the app at it with the
 * "base" key of the "web-update" preferences.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;

import org.json.JSONObject;

public final class UpdateServer {
    private static HttpServer server;
    private static File folder;

    /** Paths asked for, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private UpdateServer() {
    }

    /** Publishes the bundle into dir, serves it on a free loopback port and returns the base URL (ending in "/"). */
    public static synchronized String start(File dir) throws Exception {
        requests.clear();
        folder = dir;
        dir.mkdirs();
        JSONObject files = new JSONObject();
        for (File file : new File("src/main/assets/web").listFiles()) {
            if (file.getName().equals("manifest.json")) continue;
            byte[] body = Files.readAllBytes(file.toPath());
            Files.write(new File(dir, file.getName()).toPath(), body);
            files.put(file.getName(), HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(body)));
        }
        byte[] manifest = new JSONObject().put("built", System.currentTimeMillis()).put("shell", 1).put("files", files).toString().getBytes(StandardCharsets.UTF_8);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair root = generator.generateKeyPair();
        KeyPair manifestKey = generator.generateKeyPair();
        String signed = "cheese-cert-1\n" + Base64.getEncoder().encodeToString(manifestKey.getPublic().getEncoded()) + "\n" + (System.currentTimeMillis() + 86400000L);
        Files.write(new File(dir, "manifest.json").toPath(), manifest);
        Files.writeString(new File(dir, "manifest.cert").toPath(), signed + "\n" + sign(root.getPrivate(), signed.getBytes(StandardCharsets.UTF_8)) + "\n");
        Files.writeString(new File(dir, "manifest.sig2").toPath(), sign(manifestKey.getPrivate(), manifest));

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", UpdateServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String sign(PrivateKey key, byte[] data) throws Exception {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key);
        signature.update(data);
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        System.out.println("  [update server] GET " + path);
        File file = new File(folder, path.substring(1));
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(file.lastModified()).atZone(ZoneOffset.UTC)));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
