/*
 * The campus-network side of the app. Keeps the "net" preferences: "v" holds the JSON root
 * (accounts with keystore-encrypted passwords, last, auto, keep, interval, paused, root, and the
 * settings portal and su), "at" the millisecond stamp of the last save, "log" the event list and
 * "guard" the keep service's state. Talks to the portal (status, login, logout, notice) with GET
 * requests whose replies are JSONP, reads and writes the account export format, and drives the
 * root keep daemon through su: its control file, its install and its state file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PortalManager {
    public static final PortalManager instance = new PortalManager();

    /** Set by every entry point (NetApi, the keep service, the widget worker) before portal calls. */
    public static Context appContext;

    /** The root daemon: sources the control file each round, checks the portal and logs in again. */
    private static final String DAEMON = "#!/system/bin/sh\n"
            + "D=\"$1\"; FAIL=0; echo $$ > \"$D/pid\"\n"
            + "st() { echo \"{\\\"running\\\":$1,\\\"state\\\":\\\"$2\\\",\\\"message\\\":\\\"\\\",\\\"at\\\":$(date +%s)}\" > \"$D/state.json\"; }\n"
            + "ev() { E=\"{\\\"at\\\":$(date +%s),\\\"kind\\\":\\\"$1\\\",\\\"text\\\":\\\"$2\\\"}\"\n"
            + "  if grep -q '}' \"$D/log.json\" 2>/dev/null; then sed -i \"\\$s/]\\$/,$E]/\" \"$D/log.json\"; else echo \"[$E]\" > \"$D/log.json\"; fi; }\n"
            + "while [ \"$(cat \"$D/pid\")\" = \"$$\" ]; do\n"
            + "  . \"$D/control\" 2>/dev/null\n"
            + "  [ \"$ROOT\" = 1 ] || { st false stopped; exit 0; }\n"
            + "  if [ \"$PAUSED\" = 1 ]; then st true paused\n"
            + "  elif [ \"$HOLD\" != 1 ]; then\n"
            + "    case \"$(wget -qO- -T 5 \"$STATUS\")\" in\n"
            + "      *'\"result\":1'*) FAIL=0; st true online ;;\n"
            + "      *) if [ \"$FAIL\" -ge 3 ] || [ -z \"$LOGIN\" ]; then st true stopped\n"
            + "         elif wget -qO- -T 5 \"$LOGIN\" | grep -q '\"result\":1'; then FAIL=0; ev relogin \"已重连 $MASKED\"; st true online\n"
            + "         else FAIL=$((FAIL+1)); ev fail \"登录失败\"; st true offline; fi ;;\n"
            + "    esac\n"
            + "  fi\n"
            + "  sleep \"${INTERVAL:-20}\"\n"
            + "done\n";

    /** The "net" root JSON; a missing or unreadable value gives an empty object. */
    public static JSONObject readPrefsJson(Context ctx) {
        try {
            String v = ctx.getSharedPreferences("net", Context.MODE_PRIVATE).getString("v", "{}");
            return new JSONObject(v != null ? v : "{}");
        } catch (Throwable th) {
            return new JSONObject();
        }
    }

    /** The object entries of the root's "accounts" array, in order. */
    public static List<JSONObject> getAccounts(JSONObject root) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray accounts = root.optJSONArray("accounts");
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            JSONObject entry = accounts.optJSONObject(i);
            if (entry != null) {
                out.add(entry);
            }
        }
        return out;
    }

    /** Applies one change to the root and stores it with a fresh "at" stamp. */
    public synchronized void saveStatus(Context ctx, Callback change) {
        JSONObject root = readPrefsJson(ctx);
        change.invoke(root);
        ctx.getSharedPreferences("net", Context.MODE_PRIVATE).edit().putString("v", root.toString()).putLong("at", System.currentTimeMillis()).commit();
    }

    public void saveAccount(Context ctx, String account, String password, String isp, int terminal, String note, boolean refresh) {
        saveStatus(ctx, new AccountUpdater(account, password, isp, terminal, note, refresh));
    }

    /** The stored credentials of one account, or null when absent or not decryptable. */
    public static AccountCredentials loadAccount(JSONObject root, String account) {
        for (JSONObject entry : getAccounts(root)) {
            if (!entry.optString("account").equals(account)) {
                continue;
            }
            try {
                String pw = entry.optString("pw");
                if (pw.length() == 0) {
                    return null;
                }
                // The IV (12 bytes) is stored in front of the ciphertext, as AccountUpdater writes it
                byte[] packed = Base64.decode(pw, Base64.NO_WRAP);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, getKeystoreKey(), new GCMParameterSpec(128, packed, 0, 12));
                String password = new String(cipher.doFinal(packed, 12, packed.length - 12), Charsets.UTF_8);
                return new AccountCredentials(account, password, entry.optString("isp"), entry.optInt("terminal", 2));
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    public static AccountCredentials getLastAccount(JSONObject root) {
        return loadAccount(root, root.optString("last"));
    }

    /** The AES key under alias "net" in AndroidKeyStore, created on first use. */
    public static synchronized SecretKey getKeystoreKey() throws GeneralSecurityException, IOException {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        Key key = store.getKey("net", null);
        if (key instanceof SecretKey) {
            return (SecretKey) key;
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder("net", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build());
        return generator.generateKey();
    }

    /** The keep interval in seconds: 5..3600, else 20. */
    public static long getInterval(JSONObject root) {
        long interval = root.optLong("interval", 20L);
        return (interval < 5L || interval > 3600L) ? 20L : interval;
    }

    /** Adds an event {at(s), kind, text} to the "log" list, keeping the newest 40. */
    public synchronized void appendLog(Context ctx, String kind, String text) {
        SharedPreferences prefs = ctx.getSharedPreferences("net", Context.MODE_PRIVATE);
        JSONArray old;
        try {
            old = new JSONArray(prefs.getString("log", "[]"));
        } catch (Throwable th) {
            old = new JSONArray();
        }
        JSONArray log = new JSONArray();
        for (int i = Math.max(0, old.length() - 39); i < old.length(); i++) {
            log.put(old.opt(i));
        }
        try {
            log.put(new JSONObject().put("at", System.currentTimeMillis() / 1000L).put("kind", kind).put("text", text));
        } catch (JSONException ignored) {
        }
        prefs.edit().putString("log", log.toString()).commit();
    }

    /** Reads NetApi's export text ("XYACC1:" + salt, cipher and a 16-byte MAC) back into accounts. */
    public static List<AccountCredentials> importMigrationData(String text, String code) throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException {
        String trimmed = StringTrimKt.trim(text).toString();
        if (!trimmed.startsWith("XYACC1:")) {
            throw new IllegalArgumentException("这不是导出的账号文字");
        }
        byte[] all;
        try {
            all = Base64.decode(trimmed.substring(7), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (IllegalArgumentException e) {
            all = new byte[0];
        }
        if (all.length < 33) {
            throw new IllegalArgumentException("文字不完整");
        }
        byte[] salt = ArrayUtilsKt.copyRange(all, 0, 16);
        byte[] cipher = ArrayUtilsKt.copyRange(all, 16, all.length - 16);
        byte[] tag = ArrayUtilsKt.copyRange(all, all.length - 16, all.length);
        KeyValue<byte[], byte[]> keys = deriveKeys(code, salt);
        byte[] mac = hmacSha256(keys.value, "XYACC1".getBytes(Charsets.UTF_8), salt, cipher);
        if (!MessageDigest.isEqual(ArrayUtilsKt.copyRange(mac, 0, 16), tag)) {
            throw new IllegalArgumentException("导入码不对,或者文字不完整");
        }
        try {
            Inflater inflater = new Inflater();
            inflater.setInput(xorStream(keys.key, cipher));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("truncated");
                }
                out.write(buffer, 0, n);
            }
            inflater.end();
            JSONObject data = new JSONObject(new String(out.toByteArray(), Charsets.UTF_8));
            if (data.optInt("v") != 1) {
                throw new IllegalArgumentException("导出的版本不认识");
            }
            List<AccountCredentials> result = new ArrayList<>();
            JSONArray accounts = data.optJSONArray("accounts");
            for (int i = 0; accounts != null && i < accounts.length(); i++) {
                JSONObject entry = accounts.optJSONObject(i);
                if (entry != null && entry.optString("a").length() > 0 && entry.optString("p").length() > 0) {
                    result.add(new AccountCredentials(entry.optString("a"), entry.optString("p"), entry.optString("i"), entry.optInt("t", 2)));
                }
            }
            return result;
        } catch (DataFormatException | JSONException e) {
            throw new IllegalArgumentException("导入的内容坏了");
        }
    }

    /** PBKDF2 of the code: the first 32 bytes key the stream, the last 32 the MAC. */
    public static KeyValue<byte[], byte[]> deriveKeys(String code, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(code.toCharArray(), salt, 20000, 512)).getEncoded();
        return new KeyValue<>(ArrayUtilsKt.copyRange(bytes, 0, 32), ArrayUtilsKt.copyRange(bytes, 32, 64));
    }

    /** XORs data with blocks HMAC(key, block index); applying it twice gives the data back. */
    public static byte[] xorStream(byte[] key, byte[] data) throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] out = new byte[data.length];
        byte[] block = null;
        for (int i = 0; i < data.length; i++) {
            if (i % 32 == 0) {
                int n = i / 32;
                block = hmacSha256(key, new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
            }
            out[i] = (byte) (data[i] ^ block[i % 32]);
        }
        return out;
    }

    public static byte[] hmacSha256(byte[] key, byte[]... parts) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        for (byte[] part : parts) {
            mac.update(part);
        }
        return mac.doFinal();
    }

    /** The portal base: the "portal" setting, else the campus address the code names. */
    private static String portalBase(JSONObject prefs, boolean eportal) {
        String base = prefs.optString("portal");
        return base.length() > 0 ? base : eportal ? "http://10.255.255.3:801" : "http://10.255.255.3";
    }

    private static String portalUrl(JSONObject prefs, boolean eportal, String path, String callback, List<KeyValue> params) throws IOException {
        StringBuilder url = new StringBuilder(portalBase(prefs, eportal)).append(eportal ? "/eportal/portal/" : "/drcom/").append(path).append("?callback=").append(callback);
        for (KeyValue param : params) {
            url.append('&').append(param.key).append('=').append(URLEncoder.encode(String.valueOf(param.value), "UTF-8"));
        }
        return url.toString();
    }

    private static List<KeyValue> loginParams(String account, String password, String isp, int terminal) {
        return ListUtilsKt.listOf(new KeyValue[]{new KeyValue("login_method", "1"), new KeyValue("user_account", ",0," + account + isp), new KeyValue("user_password", password), new KeyValue("terminal_type", String.valueOf(terminal))});
    }

    /** One portal GET; the reply is read from its first "{" to its last "}" (JSONP or JSON). */
    public static JSONObject request(boolean eportal, String path, String callback, List<KeyValue> params) throws IOException, JSONException {
        JSONObject prefs = appContext != null ? readPrefsJson(appContext) : new JSONObject();
        String url = portalUrl(prefs, eportal, path, callback, params) + "&v=" + new SecureRandom().nextInt(10000);
        Logger2.log(appContext, "portal", path + ListUtilsKt.joinToString(params, "", null, null, new ActionDispatcher((byte) 11), 30), false);
        HttpURLConnection conn = (HttpURLConnection) URI.create(url).toURL().openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new IOException("门户回了 " + code);
            }
            String text = FileIo.readText(new InputStreamReader(conn.getInputStream(), Charsets.UTF_8));
            int start = text.indexOf('{');
            int end = text.lastIndexOf('}');
            if (start < 0 || end < start) {
                throw new JSONException("门户的回复看不懂");
            }
            return new JSONObject(text.substring(start, end + 1));
        } catch (IOException e) {
            Logger2.log(appContext, "portal", path + " 连不上:" + e + " 网络:" + networkSummary(), true);
            throw e;
        } finally {
            conn.disconnect();
        }
    }

    /** One line per network (TaggedFunction kind 3), for the log of a failed request. */
    private static String networkSummary() {
        try {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            Map<Integer, String> labels = new LinkedHashMap<>();
            labels.put(NetworkCapabilities.TRANSPORT_WIFI, "WiFi");
            labels.put(NetworkCapabilities.TRANSPORT_CELLULAR, "流量");
            labels.put(NetworkCapabilities.TRANSPORT_ETHERNET, "网线");
            labels.put(NetworkCapabilities.TRANSPORT_VPN, "VPN");
            return ListUtilsKt.joinToString(ArrayUtilsKt.asList(cm.getAllNetworks()), " ", null, null, new TaggedFunction(cm, labels, (byte) 3), 30);
        } catch (Throwable th) {
            return "";
        }
    }

    public static boolean isSuccess(JSONObject reply) {
        return reply.optInt("result") == 1;
    }

    /** The value as text, "" when missing or JSON null. */
    public static String optText(JSONObject reply, String key) {
        return reply.isNull(key) ? "" : String.valueOf(reply.opt(key));
    }

    /** (online, reply) of the portal's status request. */
    public static KeyValue<Boolean, JSONObject> fetchStatus() throws IOException, JSONException {
        JSONObject reply = request(false, "chkstatus", "dr1002", EmptyParams.INSTANCE);
        return new KeyValue<>(isSuccess(reply), reply);
    }

    /** A refusal by the portal is a credential error; no answer or an unreadable one is not. */
    public static void login(String account, String password, String isp, int terminal) throws LoginException {
        JSONObject reply;
        try {
            reply = request(true, "login", "dr1003", loginParams(account, password, isp, terminal));
        } catch (IOException | JSONException e) {
            throw new LoginException(null, false);
        }
        if (!isSuccess(reply)) {
            String msg = optText(reply, "msg");
            throw new LoginException(msg.length() > 0 ? msg : "登录失败", true);
        }
    }

    public static void logout() throws LoginException {
        JSONObject reply;
        try {
            reply = request(true, "logout", "dr1004", ListUtilsKt.listOf(new KeyValue[]{new KeyValue("login_method", "1")}));
        } catch (IOException | JSONException e) {
            throw new LoginException(null, false);
        }
        if (!isSuccess(reply)) {
            String msg = optText(reply, "msg");
            throw new LoginException(msg.length() > 0 ? msg : null, false);
        }
    }

    /** Never throws: {reachable, online, account, ip, seconds, flowKb}, or reachable false. */
    public static JSONObject getStatus() {
        JSONObject out = new JSONObject();
        try {
            KeyValue<Boolean, JSONObject> status = fetchStatus();
            JSONObject reply = status.value;
            out.put("reachable", true).put("online", status.key.booleanValue());
            if (status.key) {
                out.put("account", optText(reply, "uid")).put("ip", optText(reply, "v46ip")).put("seconds", reply.optLong("time") * 60L).put("flowKb", reply.optLong("flow"));
            }
        } catch (Throwable th) {
            out = new JSONObject();
            try {
                out.put("reachable", false).put("online", false);
            } catch (JSONException ignored) {
            }
        }
        return out;
    }

    /** Cheap and never throws: it only reads the "root" setting. */
    public static boolean isRooted(Context ctx) {
        return readPrefsJson(ctx).optBoolean("root");
    }

    private static String quote(String text) {
        return "'" + text.replace("'", "'\\''") + "'";
    }

    /**
     * Writes filesDir/netd/control (sh variables, 0600) for the root daemon. With root on it holds
     * the last account's status and login URLs in plain text, because the daemon has no keystore.
     */
    public static void writeControlFiles(Context ctx, boolean hold) throws IOException {
        JSONObject prefs = readPrefsJson(ctx);
        boolean root = prefs.optBoolean("root");
        StringBuilder sb = new StringBuilder().append("ROOT=").append(root ? 1 : 0).append('\n').append("PAUSED=").append(prefs.optBoolean("paused") ? 1 : 0).append('\n').append("HOLD=").append(hold ? 1 : 0).append('\n').append("INTERVAL=").append(getInterval(prefs)).append('\n');
        AccountCredentials last = root ? getLastAccount(prefs) : null;
        if (last != null) {
            sb.append("MASKED=").append(quote(NetApi.maskAccount(last.account))).append('\n');
            sb.append("STATUS=").append(quote(portalUrl(prefs, false, "chkstatus", "dr1002", EmptyParams.INSTANCE))).append('\n');
            sb.append("LOGIN=").append(quote(portalUrl(prefs, true, "login", "dr1003", loginParams(last.account, last.password, last.isp, last.terminal)))).append('\n');
        }
        File dir = new File(ctx.getFilesDir(), "netd");
        dir.mkdirs();
        File control = new File(dir, "control");
        control.createNewFile();
        control.setReadable(false, false);
        control.setReadable(true, true);
        control.setWritable(false, false);
        control.setWritable(true, true);
        FileIo.writeText(control, sb.toString());
    }

    /** Runs one command through the su program (setting "su"); (exit code or -1, output). */
    public KeyValue<Integer, String> runRootCommand(Context ctx, String label, String cmd, long timeoutSec) throws InterruptedException {
        String su = readPrefsJson(ctx).optString("su");
        File out = null;
        try {
            out = File.createTempFile("su-out", ".txt", ctx.getCacheDir());
            Process process = new ProcessBuilder(su.length() > 0 ? su : "su", "-c", cmd).redirectErrorStream(true).redirectOutput(out).start();
            int code;
            if (process.waitFor(timeoutSec, java.util.concurrent.TimeUnit.SECONDS)) {
                code = process.exitValue();
            } else {
                process.destroyForcibly();
                code = -1;
            }
            String output = FileIo.readText(out);
            Logger2.log(ctx, "root", label + " → " + code, code != 0);
            return new KeyValue<>(code, output);
        } catch (IOException e) {
            Logger2.log(ctx, "root", label + " → " + e, true);
            return new KeyValue<>(-1, String.valueOf(e.getMessage()));
        } finally {
            if (out != null) {
                out.delete();
            }
        }
    }

    /** Installs the daemon and its boot script through su, starts it and waits up to 5 s for it. */
    public boolean checkRootInstall(Context ctx) throws IOException, InterruptedException {
        writeControlFiles(ctx, false);
        String start = "nohup sh /data/adb/sample/netd.sh " + quote(new File(ctx.getFilesDir(), "netd").getAbsolutePath()) + " >/dev/null 2>&1 &";
        String cmd = "mkdir -p /data/adb/sample /data/adb/service.d\n"
                + "cat > /data/adb/sample/netd.sh <<'XYEOF'\n" + DAEMON + "XYEOF\n"
                + "cat > /data/adb/service.d/sample-netd.sh <<'XYEOF'\n#!/system/bin/sh\n" + start + "\nXYEOF\n"
                + "chmod 755 /data/adb/sample/netd.sh /data/adb/service.d/sample-netd.sh\n" + start + "\n";
        if (runRootCommand(ctx, "装守护", cmd, 20L).key != 0) {
            return false;
        }
        for (int i = 0; i < 10; i++) {
            if (getServiceState(ctx).optBoolean("running")) {
                return true;
            }
            Thread.sleep(500L);
        }
        return false;
    }

    /** The daemon's netd/state.json; running only while its stamp is fresh. Missing: {}. */
    public JSONObject getServiceState(Context ctx) {
        try {
            JSONObject state = new JSONObject(FileIo.readText(new File(new File(ctx.getFilesDir(), "netd"), "state.json")));
            long age = System.currentTimeMillis() / 1000L - state.optLong("at");
            return state.put("running", state.optBoolean("running") && age <= Math.max(3L * getInterval(readPrefsJson(ctx)), 90L));
        } catch (Throwable th) {
            return new JSONObject();
        }
    }

    // Compose statics merged into this class follow below.
    /** Property setters of a Compose UI node: modifier, locals, measure policy, key hash. */
    public static final Folder setModifier = new ComposeProvider((byte) 11);
    public static final Folder setLocals = new ComposeProvider((byte) 12);
    public static final Folder setMeasurePolicy = new ComposeProvider((byte) 13);
    public static final Folder setKeyHash = new ComposeProvider((byte) 14);
    /** Alignments by bias: start and centre (horizontal), centre and top (vertical), top start. */
    public static final HorizontalAlignment START = new HorizontalAlignment(-1.0f);
    public static final HorizontalAlignment CENTER_HORIZONTALLY = new HorizontalAlignment(0.0f);
    public static final VerticalAlignment CENTER_VERTICALLY = new VerticalAlignment(0.0f);
    public static final VerticalAlignment TOP = new VerticalAlignment(-1.0f);
    public static final Alignment2D ANCHOR_TOP_LEFT = new Alignment2D(-1.0f, -1.0f);
    /** Key of the continuation interceptor element in a Context2. */
    public static final Key2 KEY_ELEMENT = new Key2() {
    };
}
