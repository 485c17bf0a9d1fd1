// Stand-in for the JsBridge fork (com.github.lzyzsd, not served): a WebView that exchanges named JSON messages with its page.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page side: {@code window.WebViewJavascriptBridge} with registerHandler(name, fn(data, respond)),
 * callHandler(name, data, callback), send(data, callback) and init(defaultHandler). It is injected when
 * a page finishes loading. Messages are JSON objects {handlerName, data, callbackId} or
 * {responseId, responseData}; the page sends them through the JavaScript interface {@link #JS_INTERFACE}.
 */
public class BridgeWebView extends WebView {
    public static final String JS_INTERFACE = "__bridgeNative";

    /** Page render timing and errors, reported by {@link BridgeWebViewClient}. */
    public interface IRenderCollector {
        void collectRenderTime(String url, long time);

        void collectRenderError(String url, String errorCode, String description);
    }

    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},seq=0;"
            + "function post(m){window." + JS_INTERFACE + ".send(JSON.stringify(m));}"
            + "var bridge={"
            + "registerHandler:function(n,f){handlers[n]=f;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){var id='cb_'+(++seq)+'_'+Date.now();callbacks[id]=cb;m.callbackId=id;}post(m);},"
            + "send:function(d,cb){bridge.callHandler(null,d,cb);},"
            + "init:function(f){bridge._defaultHandler=f;},"
            + "_handleMessageFromNative:function(s){var m=typeof s==='string'?JSON.parse(s):s;"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c){c(m.responseData);}return;}"
            + "var h=m.handlerName?handlers[m.handlerName]:bridge._defaultHandler;"
            + "var r=m.callbackId?function(d){post({responseId:m.callbackId,responseData:d});}:function(){};"
            + "if(h){h(m.data,r);}}};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=bridge;"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<String> startupMessages = new ArrayList<>();
    private BridgeHandler defaultHandler;
    private IRenderCollector collector;
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeEndpoint(), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setCollector(IRenderCollector collector) {
        this.collector = collector;
    }

    public IRenderCollector getCollector() {
        return collector;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    /** Calls a handler the page registered; the answer, if any, goes to responseCallback. */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject m = new JSONObject();
        try {
            if (handlerName != null) m.put("handlerName", handlerName);
            if (data != null) m.put("data", data);
            if (responseCallback != null) {
                String id = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(id, responseCallback);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        queueMessage(m.toString());
    }

    public void send(String data, CallBackFunction responseCallback) {
        callHandler(null, data, responseCallback);
    }

    private void queueMessage(final String json) {
        // answers may come from a module's own thread (network, speech engine); the WebView is used on the main thread only
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> queueMessage(json));
            return;
        }
        if (startupMessages != null) {
            startupMessages.add(json);
        } else {
            dispatchMessage(json);
        }
    }

    private void dispatchMessage(String json) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(json) + ");", null);
    }

    /** A new page starts: messages wait until its bridge is injected. */
    void onPageStarting() {
        if (startupMessages == null) startupMessages = new ArrayList<>();
    }

    /** Injects the page side and sends the messages that waited for it. */
    void onPageLoaded() {
        evaluateJavascript(BRIDGE_JS, null);
        List<String> pending = startupMessages;
        startupMessages = null;
        if (pending != null) {
            for (String m : pending) dispatchMessage(m);
        }
    }

    /** Handles one message from the page (main thread). */
    void handleMessageFromJs(String json) {
        JSONObject m;
        try {
            m = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = m.optString("responseId", null);
        if (responseId != null && !responseId.isEmpty()) {
            CallBackFunction f = responseCallbacks.remove(responseId);
            if (f != null) f.onCallBack(text(m, "responseData"));
            return;
        }
        final String callbackId = m.optString("callbackId", null);
        CallBackFunction respond = callbackId == null || callbackId.isEmpty() ? data -> { } : data -> {
            JSONObject r = new JSONObject();
            try {
                r.put("responseId", callbackId);
                if (data != null) r.put("responseData", data);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            queueMessage(r.toString());
        };
        String handlerName = m.optString("handlerName", null);
        BridgeHandler h = handlerName == null || handlerName.isEmpty() ? defaultHandler : handlers.get(handlerName);
        if (h != null) h.handler(text(m, "data"), respond);
    }

    private static String text(JSONObject m, String key) {
        Object v = m.opt(key);
        return v == null || v == JSONObject.NULL ? null : v.toString();
    }

    private class NativeEndpoint {
        @JavascriptInterface
        public void send(final String json) {
            mainHandler.post(() -> handleMessageFromJs(json));
        }
    }
}
