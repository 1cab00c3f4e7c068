/*
 * In-app page for /native/open: shows extra "url" in a plain WebView after setting the cookies in
 * extra "cookies" (a JSON array of "name=value" strings or {name, value} objects, or none) for
 * that URL. Back steps through the page's history, then closes (BackPressCallback kind 0).
 */
package io.github.gardelix.xiaoyuan.web;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BackPressCallback;
import unnamed.ExternalDownloadListener;
import unnamed.HostActivity;

public final class PageActivity extends HostActivity {
    public static final int DEFAULT_FLAG = 0;
    public WebView webView;
    public BackPressCallback back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String cookies = getIntent().getStringExtra("cookies");
        if (cookies != null) {
            CookieManager manager = CookieManager.getInstance();
            try {
                JSONArray list = new JSONArray(cookies);
                for (int i = 0; i < list.length(); i++) {
                    Object item = list.get(i);
                    String cookie = item instanceof JSONObject ? ((JSONObject) item).optString("name") + "=" + ((JSONObject) item).optString("value") : String.valueOf(item);
                    manager.setCookie(url, cookie);
                }
            } catch (Throwable ignored) {
            }
            manager.flush();
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new ExternalDownloadListener(this));
        setContentView(webView);
        back = new BackPressCallback(this, (byte) 0);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        back.handleBackPressed();
    }
}
