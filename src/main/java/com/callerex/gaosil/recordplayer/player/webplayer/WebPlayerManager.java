package com.callerex.gaosil.recordplayer.player.webplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.callerex.gaosil.recordplayer.GslHybridPlayerLog;
import com.callerex.gaosil.recordplayer.view.model.GslHybridDataSource;
import com.callerex.gaosil.signaling.base.WebViewHelper;

import org.json.JSONObject;

/**
 * The web player: the record page (the data source's signalUrl) in a WebView. The page loads the
 * record of the live (courseware, whiteboard, signals) and plays it; it tells the native side
 * through the JS interface "android" (onWebPrepared with the record's JSON, onWebStateChanged,
 * onTimeChanged, onSpeedChanged), and is driven with play(), pause(), seek(ms) and setSpeed(x).
 * Events reach the listener on the UI thread.
 */
public class WebPlayerManager {

    private static class InstanceHolder {
        static final WebPlayerManager instance = new WebPlayerManager();
    }

    public static WebPlayerManager getInstance() {
        return InstanceHolder.instance;
    }

    private Activity mActivity;
    private WebView mWebView;
    private WebPlayerEventListener mListener;

    private WebPlayerManager() {
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void init(GslHybridDataSource dataSource, Activity activity, ViewGroup container, WebPlayerEventListener listener) {
        release();
        mActivity = activity;
        mListener = listener;
        mWebView = new WebView(activity);
        WebViewHelper.inject(mWebView);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.addJavascriptInterface(new JsBridge(), "android");
        container.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = dataSource.signalUrl == null ? "" : dataSource.signalUrl;
        url += (url.contains("?") ? "&" : "?")
                + "appId=" + Uri.encode(String.valueOf(dataSource.appId))
                + "&token=" + Uri.encode(String.valueOf(dataSource.token))
                + "&userFlag=" + Uri.encode(String.valueOf(dataSource.userflag))
                + "&roomId=" + Uri.encode(String.valueOf(dataSource.roomid))
                + "&liveId=" + Uri.encode(String.valueOf(dataSource.liveid))
                + "&role=student";
        GslHybridPlayerLog.d("WebPlayerManager load " + url.replaceAll("token=[^&]*", "token=***"));
        mWebView.loadUrl(url);
    }

    public void start() {
        callJs("play()");
    }

    public void pause() {
        callJs("pause()");
    }

    public void seekTo(long position) {
        callJs("seek(" + position + ")");
    }

    public void setSpeed(float speed) {
        callJs("setSpeed(" + speed + ")");
    }

    public void release() {
        final WebView webView = mWebView;
        mWebView = null;
        mListener = null;
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    private void callJs(final String call) {
        final WebView webView = mWebView;
        if (webView == null || mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javascript:" + call, null);
            }
        });
    }

    /** Runs an event of the page on the UI thread, while this page is still the current one. */
    private void post(final JsBridge from, final Event event) {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebPlayerEventListener listener = mListener;
                if (listener != null && mWebView != null && from.page == mWebView) {
                    event.on(listener);
                }
            }
        });
    }

    private interface Event {
        void on(WebPlayerEventListener listener);
    }

    /** Called by the page (on a WebView thread). */
    private class JsBridge {
        final WebView page = mWebView;

        @JavascriptInterface
        public void onWebPrepared(String json) {
            try {
                final JSONObject object = new JSONObject(json);
                post(this, new Event() {
                    @Override
                    public void on(WebPlayerEventListener listener) {
                        listener.onWebPrepared(object);
                    }
                });
            } catch (Exception e) {
                GslHybridPlayerLog.e("WebPlayerManager record data: " + e);
                onWebStateChanged("error");
            }
        }

        @JavascriptInterface
        public void onWebStateChanged(final String state) {
            if (TextUtils.isEmpty(state)) {
                return;
            }
            post(this, new Event() {
                @Override
                public void on(WebPlayerEventListener listener) {
                    listener.onWebStateChanged(state);
                }
            });
        }

        @JavascriptInterface
        public void onTimeChanged(final long curPos) {
            post(this, new Event() {
                @Override
                public void on(WebPlayerEventListener listener) {
                    listener.onTimeChanged(curPos);
                }
            });
        }

        @JavascriptInterface
        public void onSpeedChanged(final float speed) {
            post(this, new Event() {
                @Override
                public void on(WebPlayerEventListener listener) {
                    listener.onSpeedChanged(speed);
                }
            });
        }
    }
}
