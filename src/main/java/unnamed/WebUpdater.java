/*
 * Keeps a web bundle up to date by layering downloaded files over the copy shipped in the app's
 * assets. initFromAssets runs first on every path: it loads the bundled manifest, restores
 * state.json and picks the manifest that is current for this process, giving a new manifest.json
 * at most two trial starts unless it matches good.json. doUpdate fetches a signed manifest from
 * the root and, on the beta channel, from beta/, then decides to take it, keep what is installed
 * or fall back to bundled. When it takes, it downloads missing files into a hash-named store and
 * rewrites manifest.json. openAsset resolves a path through current to a bundled asset or a store
 * file, and file and state changes run under the instance's lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebUpdater {
    /**
     * Single shared instance; its monitor is the lock held by initFromAssets and by the
     * synchronized blocks in doUpdate.
     */
    public static final WebUpdater instance = new WebUpdater();

    private static final String BASE = "https://web-updates.example/";
    /** What download prefixes: the "base" of the "web-update" preferences when set, else BASE. */
    private static volatile String base = BASE;
    /**
     * Set while an update runs, so update lets only one caller through at a time.
     */
    public static final AtomicBoolean updating = new AtomicBoolean(false);
    /**
     * Elapsed-realtime milliseconds at the start of the latest check, recorded only after
     * initFromAssets succeeds.
     */
    public static volatile long lastCheck = 0L;

    /** assets 里随包的清单；读不到时是一份空清单 */
    public static Manifest bundled = null;
    /** 当前生效的清单 */
    public static volatile Manifest current = null;
    /** 随包清单的 hash -> 资源路径反查表，仅在初始化时构建 */
    public static Map<String, String> assetNames = EmptyMap.instance;

    /* 本地状态，存在 web/state.json */

    public static UpdateState state = new UpdateState();

    /**
     * All update files live here: manifest.json, good.json, state.json and the store folder.
     */
    public static File webDir(Context context) {
        return new File(context.getFilesDir(), "web");
    }

    public static File manifestFile(Context context) {
        return new File(webDir(context), "manifest.json");
    }

    public static File goodFile(Context context) {
        return new File(webDir(context), "good.json");
    }

    /**
     * Downloaded files are saved under their SHA-256 hex name, so a file shared by several
     * manifests is fetched and stored once.
     */
    public static File storeDir(Context context) {
        return new File(webDir(context), "store");
    }

    /**
     * A second caller returns at once while an update is running; the flag is cleared in finally
     * even if doUpdate throws.
     */
    public void update(Context context) {
        if (!updating.compareAndSet(false, true)) return;
        try {
            doUpdate(context);
        } finally {
            updating.set(false);
        }
    }

    /**
     * Every failure, such as a failed root fetch, a bad signature or a bad download, lands in the
     * final catch and abandons the rest of the run without saving a new modified time.
     */
    public void doUpdate(Context context) {
        try {
            initFromAssets(context);
            lastCheck = SystemClock.elapsedRealtime();
            SharedPreferences prefs = context.getSharedPreferences("web-update", Context.MODE_PRIVATE);
            base = prefs.getString("base", BASE);

            boolean beta;
            boolean justSwitched;
            synchronized (this) {
                beta = state.beta;
                justSwitched = state.switched;
            }
            // After a channel switch the stored Last-Modified is ignored; since 0 makes download
            // skip If-Modified-Since, so a full manifest comes back instead of a 304.
            long since = justSwitched ? 0L : prefs.getLong("modified", 0L);
            // A 304 yields a null manifest, which keeps the root out of the candidates.
            KeyValue<Manifest, Long> serverResult = fetchManifest("", since);
            Manifest server = serverResult.key;
            long serverModified = serverResult.value;
            // beta 通道再拉一份 beta 清单，拉不到就只看根清单
            Manifest betaServer = null;
            if (beta) {
                try {
                    // The beta manifest is always fetched without a date, and its failure is
                    // swallowed so the root result still counts.
                    betaServer = fetchManifest("beta/", 0L).key;
                } catch (Throwable e) {
                    betaServer = null;
                }
            }
            // 两个清单取 built 更大的，相同时取根清单
            List<KeyValue<Manifest, String>> candidates = new ArrayList<>();
            if (server != null) candidates.add(new KeyValue<>(server, ""));
            if (betaServer != null) candidates.add(new KeyValue<>(betaServer, "beta/"));
            KeyValue<Manifest, String> chosenServer = null;
            for (KeyValue<Manifest, String> candidate : candidates) {
                // Strict comparison: beta wins only with a greater built, e.g. root 100 and beta
                // 100 keeps the root.
                if (chosenServer == null || chosenServer.key.built < candidate.key.built) {
                    chosenServer = candidate;
                }
            }
            if (chosenServer != null) {
                Manifest serverManifest = chosenServer.key;
                String servedRoot = chosenServer.value;
                Manifest installed, good;
                synchronized (this) {
                    // installed is read from manifest.json and good from good.json; each is null
                    // unless loadValidManifest accepts it.
                    installed = loadValidManifest(context, manifestFile(context));
                    good = loadValidManifest(context, goodFile(context));
                }
                String verdict = "keep";
                // A manifest with shell above 2 or a blacklisted built always ends as keep.
                if (serverManifest.shell <= 2) {
                    boolean revoked;
                    synchronized (this) {
                        revoked = state.bad.contains(serverManifest.built);
                    }
                    if (!revoked) {
                        long candidateBuilt = serverManifest.built;
                        long bundledBuilt = bundled.built;
                        // installedBuilt holds manifest.json's build and goodBuilt good.json's;
                        // null means that file is absent or invalid.
                        Long installedBuilt = (installed != null) ? installed.built : null;
                        Long goodBuilt = (good != null) ? good.built : null;
                        if (justSwitched) {
                            // Example after a switch with bundled 500 and server 400: if either
                            // local manifest is valid the verdict is bundled, which deletes both
                            // so the next start chooses the bundled manifest; with neither valid
                            // there is nothing to delete.
                            if (candidateBuilt <= bundledBuilt) {
                                // 切换通道后服务器清单不比随包的新：退回随包资源
                                verdict = (installedBuilt == null && goodBuilt == null) ? "keep" : "bundled";
                            } else if (installedBuilt != null && installedBuilt == candidateBuilt) {
                                // manifest.json already holds the server's build; the Long is
                                // unboxed for the comparison, so equal values match and nothing is
                                // downloaded.
                                verdict = "keep";
                            } else {
                                verdict = "take";
                            }
                        } else {
                            // Without a switch only a build newer than everything installed is
                            // taken; e.g. bundled 500, manifest.json 600, no good.json gives floor
                            // 600, so server 600 keeps and 601 takes.
                            long floor = Math.max(bundledBuilt, Math.max(installedBuilt != null ? installedBuilt : 0L, goodBuilt != null ? goodBuilt : 0L));
                            verdict = (candidateBuilt > floor) ? "take" : "keep";
                        }
                    }
                }
                if (verdict.equals("bundled")) {
                    synchronized (this) {
                        manifestFile(context).delete();
                        goodFile(context).delete();
                    }
                }
                if (verdict.equals("take")) {
                    storeDir(context).mkdirs();
                    for (Map.Entry<String, String> entry : serverManifest.files.entrySet()) {
                        String assetName = entry.getKey();
                        String hash = entry.getValue();
                        File storeFile = new File(storeDir(context), hash);
                        // Hashes already shipped in assets or already in the store are skipped, so
                        // only new content is downloaded.
                        if (assetNames.containsKey(hash) || storeFile.exists()) continue;
                        // servedRoot sends downloads to the folder whose manifest won, the root or
                        // beta/.
                        Trio<Integer, byte[], Long> download = download(servedRoot + assetName, 0L);
                        int code = download.first;
                        byte[] body = download.second;
                        // Any non-200 aborts the whole take; files stored so far remain and
                        // manifest.json is left untouched.
                        if (code != 200) {
                            throw new IllegalStateException("下载 " + assetName + " 失败");
                        }
                        byte[] digest = MessageDigest.getInstance("SHA-256").digest(body);
                        StringBuilder hex = new StringBuilder();
                        for (byte b : digest) {
                            // %02x on a byte prints its unsigned value in two digits, e.g. -1 as
                            // ff, matching the lowercase form parseManifest demands.
                            hex.append(String.format("%02x", b));
                        }
                        // The body must hash to the name the manifest gives it, so a store file's
                        // name always matches its content.
                        if (!hex.toString().equals(hash)) {
                            throw new IllegalStateException("下载 " + assetName + " 失败");
                        }
                        // Writing under a .tmp name and renaming keeps a partial write from ever
                        // appearing under the hash name.
                        File tmp = new File(storeDir(context), hash + ".tmp");
                        try (FileOutputStream fos = new FileOutputStream(tmp)) {
                            fos.write(body);
                        }
                        if (!tmp.renameTo(storeFile)) throw new IllegalStateException("Check failed.");
                    }
                    synchronized (this) {
                        // manifest.json is replaced only after every file is stored, so it never
                        // names content that is missing.
                        File tmp = new File(webDir(context), "manifest.json.tmp");
                        FileIo.writeText(tmp, serverManifest.text);
                        manifestFile(context).delete();
                        if (!tmp.renameTo(manifestFile(context))) throw new IllegalStateException("Check failed.");
                        Manifest keptAfter = loadValidManifest(context, goodFile(context));
                        // After a switch good.json survives only if it names the build just taken;
                        // e.g. good 600 and taken 700 drops it.
                        if (keptAfter != null && justSwitched && keptAfter.built != serverManifest.built) {
                            keptAfter = null;
                        }
                        if (keptAfter == null) goodFile(context).delete();
                        // 清理 store：只留新清单、当前清单和好清单引用的文件
                        Set<String> protect = new HashSet<>(serverManifest.files.values());
                        // current is what openAsset serves from in this process, so its files must
                        // stay.
                        protect.addAll(current.files.values());
                        if (keptAfter != null) protect.addAll(keptAfter.files.values());
                        File[] storeFiles = storeDir(context).listFiles();
                        if (storeFiles != null) {
                            List<File> stale = new ArrayList<>();
                            for (File f : storeFiles) {
                                // Anything outside the protected set goes, including .tmp
                                // leftovers and files of manifests no longer referenced.
                                if (!protect.contains(f.getName())) stale.add(f);
                            }
                            for (File f : stale) {
                                f.delete();
                            }
                        }
                    }
                }
            }
            if (justSwitched) {
                synchronized (this) {
                    // switched is cleared only if the channel did not change during this run; a
                    // switch made meanwhile stays pending for the next update.
                    if (state.beta == beta) {
                        state.switched = false;
                        saveState(context);
                    }
                }
            }
            // Saved only when the root returned a fresh manifest; after a 304 the previous value
            // stays.
            if (server != null) {
                prefs.edit().putLong("modified", serverModified).apply();
            }
        } catch (Throwable e) {
            // 更新失败时静默放弃
        }
    }

    /**
     * Runs once per process: later calls return as soon as bundled is set. If the asset manifest
     * can't be read or parsed, an empty one with built 0 stands in, so any valid downloaded
     * manifest counts as newer.
     */
    public synchronized void initFromAssets(Context context) throws JSONException {
        if (bundled != null) return;
        String text;
        try (InputStream manifestIn = context.getAssets().open("web/manifest.json")) {
            byte[] bytes = FileIo.readBytes(manifestIn);
            text = new String(bytes, Charsets.UTF_8);
        } catch (Throwable e) {
            text = null;
        }
        Manifest bundledChosen = text != null ? parseManifest(text) : null;
        if (bundledChosen == null) bundledChosen = new Manifest(0L, 1, EmptyMap.instance, "");
        Set<Map.Entry<String, String>> entries = bundledChosen.files.entrySet();
        int capacity = MapUtils.capacityFor(ListUtilsKt.sizeOrDefault(entries));
        // The reverse map goes from hash to asset path, sized with a floor of 16; when two paths
        // share a hash the later one wins.
        Map<String, String> reversed = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Map.Entry<String, String> entry : entries) {
            reversed.put(entry.getValue(), entry.getKey());
        }
        assetNames = reversed;
        bundled = bundledChosen;
        UpdateState st = readState(context);
        // No readable state.json: start fresh and copy manifest.json to good.json, ignoring
        // failure, so an existing manifest.json matches good.json instead of starting a trial.
        if (st == null) {
            st = new UpdateState();
            try {
                FileIo.copyTo(manifestFile(context), goodFile(context));
            } catch (Throwable e) {
            }
        }
        state = st;
        Manifest installed = loadValidManifest(context, manifestFile(context));
        Manifest good = loadValidManifest(context, goodFile(context));
        // Earlier starts count only when the recorded trial build is this manifest.json; the trial
        // fields are then reset and set again only if the trial goes on.
        int starts = (installed != null && st.trialBuilt == installed.built) ? st.trialStarts : 0;
        st.trialBuilt = 0L;
        st.trialStarts = 0;
        Manifest chosen = bundledChosen;
        if (installed == null) {
            if (good != null) chosen = good;
        } else if (good == null || good.built != installed.built) {
            // manifest.json 与 good.json 不同时最多试用两次，再多就拉黑并回退
            if (starts < 2) {
                // Example: the first start turns 0 into 1, the second 1 into 2, and the third
                // finds 2 and blacklists the build instead.
                st.trialBuilt = installed.built;
                starts++;
                st.trialStarts = starts;
                chosen = installed;
            } else {
                st.bad.add(installed.built);
                while (st.bad.size() > 20) st.bad.remove(0);
                manifestFile(context).delete();
                if (good != null) chosen = good;
            }
        } else {
            // manifest.json and good.json name the same build, so it is used without a trial.
            chosen = good;
        }

        current = chosen;
        // The trial count is written before current is used, so a start that crashes afterwards
        // has already been counted.
        saveState(context);
    }

    public InputStream openAsset(Context context, String bundledPath) throws JSONException {
        initFromAssets(context);
        // current maps asset paths to hashes; a path not listed is opened straight from the
        // bundled assets.
        String hash = current.files.get(bundledPath);
        try {
            // A hash shipped in the bundle opens the asset under its bundled path, which may
            // differ from bundledPath; any other hash is read from the store.
            return (hash == null)
                    ? context.getAssets().open("web/".concat(bundledPath))
                    : (assetNames.containsKey(hash))
                    ? context.getAssets().open("web/" + assetNames.get(hash))
                    : new FileInputStream(new File(storeDir(context), hash));
        } catch (Throwable e) {
            // Any failure to open, such as a store file that is gone, returns null.
            return null;
        }
    }

    /**
     * Needs bundled, state and assetNames from initFromAssets. Returns null unless the file
     * parses, is strictly newer than bundled, has shell at most 2, is not blacklisted, and every
     * hash is either shipped or present in the store.
     */
    public static Manifest loadValidManifest(Context context, File file) {
        Manifest manifest;
        try {
            manifest = parseManifest(FileIo.readText(file));
        } catch (Throwable e) {
            manifest = null;
        }
        if (manifest == null) return null;
        long builtTime = manifest.built;
        if (builtTime <= bundled.built) return null;
        if (manifest.shell > 2) return null;
        if (state.bad.contains(builtTime)) return null;
        for (String h : manifest.files.values()) {
            if (!assetNames.containsKey(h) && !new File(storeDir(context), h).exists()) return null;
        }
        return manifest;
    }

    /**
     * Any failure returns null: missing files or built, a non-string hash, a bad hash, or a built
     * more than a day (86400000 ms) ahead of the device clock. shell defaults to 1, and the raw
     * text is kept so doUpdate writes it to manifest.json unchanged.
     */
    public static Manifest parseManifest(String text) {
        try {
            JSONObject root = new JSONObject(text);
            JSONObject files = root.getJSONObject("files");
            Map<String, String> fileMap = new LinkedHashMap<>();
            Iterator<String> keys = files.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                fileMap.put(k, files.getString(k));
            }
            // 每个 hash 必须是 64 位小写十六进制
            for (String hash : fileMap.values()) {
                if (hash.length() != 64) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                for (int i = 0; i < hash.length(); i++) {
                    char c = hash.charAt(i);
                    // ':' and 'g' follow '9' and 'f', so only 0-9 and a-f pass; uppercase hex is
                    // rejected.
                    if (!((c >= '0' && c < ':') || (c >= 'a' && c < 'g'))) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                }
            }

            if (root.getLong("built") > System.currentTimeMillis() + 86400000L) {
                throw new IllegalArgumentException("Failed requirement.");
            }

            return new Manifest(
                    root.getLong("built"),
                    root.optInt("shell", 1),
                    fileMap,
                    text
            );
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Missing keys fall back: any channel but beta means stable, no trial gives 0 and 0, no bad
     * gives an empty list. Unreadable or malformed JSON returns null, which initFromAssets treats
     * as a first run.
     */
    public static UpdateState readState(Context context) {
        try {
            JSONObject root = new JSONObject(FileIo.readText(new File(webDir(context), "state.json")));
            JSONObject trialJson = root.optJSONObject("trial");
            JSONArray badJson = root.optJSONArray("bad");
            if (badJson == null) {
                badJson = new JSONArray();
            }
            boolean beta = root.optString("channel").equals("beta");
            boolean switched = root.optBoolean("switched");
            long trialBuilt = (trialJson != null) ? trialJson.optLong("built") : 0L;
            int trialStarts = (trialJson != null) ? trialJson.optInt("starts") : 0;
            int length = badJson.length();
            List<Long> bad = new ArrayList<>(length);
            for (int idx = 0; idx < length; idx++) {
                bad.add(badJson.getLong(idx));
            }
            return new UpdateState(beta, switched, trialBuilt, trialStarts, bad);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Building the JSON can throw to the caller, but write errors are ignored. trial is written
     * only when trialBuilt is nonzero, matching the 0 that readState uses for a missing trial.
     */
    public static void saveState(Context context) throws JSONException {
        UpdateState st = state;
        JSONObject root = new JSONObject()
                .put("channel", st.beta ? "beta" : "stable")
                .put("switched", st.switched)
                .put("bad", new JSONArray(st.bad));
        if (st.trialBuilt != 0L) {
            root.put("trial", new JSONObject()
                    .put("built", st.trialBuilt)
                    .put("starts", st.trialStarts));
        }
        try {
            webDir(context).mkdirs();
            File tmp = new File(webDir(context), "state.json.tmp");
            FileIo.writeText(tmp, root.toString());
            new File(webDir(context), "state.json").delete();
            tmp.renameTo(new File(webDir(context), "state.json"));
        } catch (Throwable e) {
        }
    }

    /**
     * A 304 returns a null manifest with modified 0. A 200 also fetches manifest.cert and
     * manifest.sig2 from the same folder, and the parsed manifest with its Last-Modified is
     * returned only if both check out.
     */
    public static KeyValue<Manifest, Long> fetchManifest(String servedRoot, long ifModifiedSince) throws IOException {
        Trio<Integer, byte[], Long> download = download(servedRoot.concat("manifest.json"), ifModifiedSince);
        int code = download.first;
        byte[] manifest = download.second;
        long modified = download.third;
        if (code == 304) return new KeyValue<>(null, 0L);
        if (code == 200) {
            Trio<Integer, byte[], Long> certDownload = download(servedRoot.concat("manifest.cert"), 0L);
            int certCode = certDownload.first;
            byte[] certBytes = certDownload.second;
            Trio<Integer, byte[], Long> sigDownload = download(servedRoot.concat("manifest.sig2"), 0L);
            int sigCode = sigDownload.first;
            byte[] sigBytes = sigDownload.second;
            if (certCode == 200 && sigCode == 200) {
                String certStr = new String(certBytes, Charsets.UTF_8);
                String sigStr = new String(sigBytes, Charsets.UTF_8);
                long now = System.currentTimeMillis();
                // The whole text is trimmed first so a trailing newline does not add a fifth line,
                // then each line is trimmed.
                List<String> lines = StringTrimKt.lines(StringTrimKt.trim(certStr).toString());
                List<String> fields = new ArrayList<>(ListUtilsKt.sizeOrDefault(lines));
                for (String line : lines) {
                    fields.add(StringTrimKt.trim(line).toString());
                }
                // 证书四行：标识、清单公钥、过期时间、根签名
                boolean verified = false;
                if (fields.size() == 4 && fields.get(0).equals("cheese-cert-1")) {
                    Long expires = StringTrimKt.toLongOrNull(fields.get(2));
                    // The expiry is compared with the device clock, so an expired certificate
                    // fails even when its signatures are good.
                    if (expires != null && expires > now) {
                        byte[] signed = (fields.get(0) + "\n" + fields.get(1) + "\n" + fields.get(2)).getBytes(Charsets.UTF_8);
                        // The certificate must verify under the embedded root key before its own
                        // key is trusted to check the manifest bytes against the signature file.
                        if (SignatureCheck.verify(
                                signed,
                                "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEtivXhiarDlkS+XZ+g1wbt8BXyEJ2ioOmcsI8MM3Bp3iIbtpskLDRKcnBK98Wy58DmgqOx9v+X1Z3XowhSit33g==",
                                fields.get(3))) {
                            verified = SignatureCheck.verify(manifest, fields.get(1), sigStr);
                        }
                    }
                }
                if (verified) {
                    Manifest parsed = parseManifest(new String(manifest, Charsets.UTF_8));
                    if (parsed != null) {
                        return new KeyValue<>(parsed, modified);
                    }
                    IllegalStateUtils.raise("Required value was null.");
                    return null;
                }
            }
            IllegalStateUtils.raise("清单签名不对");
            return null;
        }
        IllegalStateUtils.raise("拉不到清单");
        return null;
    }

    /**
     * base is prefixed to the path. Any non-200, including 304, gives an empty body; modified is
     * the Last-Modified header, 0 when absent. The connection is disconnected in finally.
     */
    public static Trio<Integer, byte[], Long> download(String url, long ifModifiedSince) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(base.concat(url)).openConnection();
        try {
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(30_000);
            if (ifModifiedSince > 0) conn.setIfModifiedSince(ifModifiedSince);
            int code = conn.getResponseCode();
            byte[] body;
            if (code == 200) {
                try (InputStream in = conn.getInputStream()) {
                    body = FileIo.readBytes(in);
                }
            } else {
                body = new byte[0];
            }
            long modified = conn.getLastModified();
            return new Trio<>(code, body, modified);
        } finally {
            conn.disconnect();
        }
    }
}
