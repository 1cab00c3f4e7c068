/*
 * The app's main screen: a WebView showing the bundled page from ORIGIN, every file of which is
 * served through WebUpdater.openAsset, with JsBridge added under the name BRIDGE. Replies reach the
 * page through dispatchEvent. Extra "go" (a widget tap) is kept in pendingUrl for /native/go.
 * Results come back by request code, which is WebActivityCallback's kind: 0 the scan screen,
 * 1 the Bluetooth permissions, 2 the notification permission, 3 the file chooser. The three
 * pending request ids are 0 when nothing waits. Back asks the page first (BackPressCallback
 * kind 1). On create the saved theme is applied and NetApi.startServices runs.
 */
package io.github.gardelix.xiaoyuan.web;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.BackPressCallback;
import unnamed.ExternalDownloadListener;
import unnamed.HostActivity;
import unnamed.LaunchResult;
import unnamed.NetApi;
import unnamed.ReplyEvaluator;
import unnamed.ThemeApplyTask;
import unnamed.WebActivityCallback;
import unnamed.WebUpdater;

public final class WebActivity extends HostActivity {
    public static final String ORIGIN = "https://appassets.androidplatform.net/";
    public static final String BRIDGE = "cheese";
    public static final int DEFAULT_FLAG = 0;

    public WebView webView;
    public JsBridge bridge;
    public BackPressCallback back;
    /** Runs the bridge's background tasks. */
    public Executor executor = Executors.newCachedThreadPool();
    /** The "go" extra of the latest intent, until /native/go hands it to the page. */
    public String pendingUrl;
    /** Pending request ids: the scan, the Bluetooth scan and the notification permission. */
    public long scanRequestId;
    public long bleScanRequestId;
    public long notifyRequestId;
    /** Length of the pending Bluetooth scan, ms. */
    public long timeoutMillis;
    public ValueCallback<Uri[]> fileChooserCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingUrl = getIntent().getStringExtra("go");
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        bridge = new JsBridge(this);
        webView.addJavascriptInterface(bridge, BRIDGE);
        webView.setDownloadListener(new ExternalDownloadListener(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return serve(request.getUrl());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                fileChooserCallback = callback;
                try {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), 3);
                } catch (Throwable e) {
                    new WebActivityCallback(WebActivity.this, (byte) 3).accept(null);
                }
                return true;
            }
        });
        setContentView(webView);
        back = new BackPressCallback(this, (byte) 1);
        SharedPreferences theme = getSharedPreferences("theme", MODE_PRIVATE);
        String accent = theme.getString("acc", null);
        if (accent != null) Handle.accentColor = Color.parseColor(accent);
        String background = theme.getString("bg", null);
        if (background != null) new ThemeApplyTask(this, theme.getBoolean("dark", false), background).run();
        NetApi.startServices(getApplicationContext());
        webView.loadUrl(ORIGIN + "index.html");
    }

    /** Files of ORIGIN come from WebUpdater; a file it cannot open is 404. Other URLs load as usual. */
    public WebResourceResponse serve(Uri url) {
        if (!ORIGIN.equals(url.getScheme() + "://" + url.getHost() + "/")) return null;
        String path = url.getPath() == null ? "" : url.getPath().replaceFirst("^/", "");
        InputStream in;
        try {
            in = WebUpdater.instance.openAsset(getApplicationContext(), path);
        } catch (Throwable e) {
            in = null;
        }
        if (in == null) return new WebResourceResponse("text/plain", "utf-8", 404, "Not Found", null, new ByteArrayInputStream(new byte[0]));
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        return new WebResourceResponse(type == null ? "application/octet-stream" : type, "utf-8", in);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        pendingUrl = intent.getStringExtra("go");
    }

    @Override
    public void onBackPressed() {
        back.handleBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            new WebActivityCallback(this, (byte) 0).accept(new LaunchResult(resultCode, data));
        } else if (requestCode == 3) {
            new WebActivityCallback(this, (byte) 3).accept(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1 && requestCode != 2) return;
        Map<String, Boolean> granted = new LinkedHashMap<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            granted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        new WebActivityCallback(this, (byte) requestCode).accept(granted);
    }

    /** {"enabled":<notifications on>,"granted":<POST_NOTIFICATIONS held; always true below API 33>}. */
    public String notificationStatusJson() {
        boolean enabled = getSystemService(NotificationManager.class).areNotificationsEnabled();
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
        return "{\"enabled\":" + enabled + ",\"granted\":" + granted + "}";
    }

    /** Sends a reply to the page on the UI thread. */
    public void dispatchEvent(int status, long id, String json) {
        runOnUiThread(new ReplyEvaluator(this, id, status, json));
    }
}
