// Stand-in for the JsBridge fork (com.github.lzyzsd, not served): injects the page side of the bridge and reports render time and errors.
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;
    private long pageStart;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageStart = SystemClock.elapsedRealtime();
        webView.onPageStarting();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageLoaded();
        BridgeWebView.IRenderCollector c = webView.getCollector();
        if (c != null && pageStart > 0) {
            c.collectRenderTime(url, SystemClock.elapsedRealtime() - pageStart);
            pageStart = 0;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        BridgeWebView.IRenderCollector c = webView.getCollector();
        if (c != null) c.collectRenderError(failingUrl, String.valueOf(errorCode), description);
    }
}
