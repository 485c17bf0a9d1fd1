/*
 * Static front end over OkGo for the app's HTTP traffic, with all configuration kept in shared
 * static fields. Callers set interceptors, a base URL, a converter factory and an error listener,
 * then call initRequest to build the OkHttp client, and issue calls through the startRequest
 * family or download. Each request method resolves relative URLs against the base URL, puts a
 * do-nothing callback in place of null, and fails through the callback when the device is offline
 * or a system proxy is set outside debug builds. It then passes the parameters through the request
 * interceptor and hands them to OkGo under a tag that cancelHttpRequest can later match.
 */
package com.solvadex.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.solvadex.base.GSBaseApplication;
import com.solvadex.base.GSBaseConstants;
import com.solvadex.base.log.LogUtil;
import com.solvadex.net.callback.AbsGsCallback;
import com.solvadex.net.callback.FileDownloadCallback;
import com.solvadex.net.factory.converter.Converter;
import com.solvadex.net.factory.converter.GsonConverterFactory;
import com.solvadex.net.interceptor.Interceptor.RequestInterceptor;
import com.solvadex.net.interceptor.Interceptor.ResponseInterceptor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GSRequest {
    /**
     * Sent as the msg of onResponseError with code -10001 when NetworkUtils reports no connection;
     * the text asks the user to check the network connection.
     */
    private static String NO_NETWORK_ERR0R = "网络已断开，请检查网络连接";

    /**
     * Sent with code -10000 when isProxy finds a system proxy and neither GSBaseConstants.isDebug
     * nor isSupportProxy is set.
     */
    private static String HAS_PROXY_ERR0R = "检测到代理请求，请检查后重试";


    private static Interceptor mInterceptor;
    private static ResponseInterceptor mResponseInterceptor;
    private static RequestInterceptor mRequestInterceptor;
    private static ICallbackErrorListener mICallbackErrorListener;
    private static String mBaseUrl = "";
    private static Converter.Factory mConverterFactory;

    /**
     * Maps a method string to GET or POST: "1" or "post", in any case, gives 1, and anything else
     * gives 0, including null, since equalsIgnoreCase(null) is false. For example "POST" gives 1
     * and "get" or "2" gives 0.
     */
    public static int getHttpMethod(String method) {
        return !"1".equalsIgnoreCase(method) ? "post".equalsIgnoreCase(method) ? 1 : 0 : 1;
    }

    /**
     * setInterceptor must be called first, because mInterceptor is added unchecked and OkHttp
     * rejects a null interceptor. mInterceptor runs before BackendRedirect because OkHttp calls
     * application interceptors in the order they are added.
     */
    public static void initRequest(OkHttpClient.Builder builder) {
        OkGo.getInstance().init(GSBaseApplication.getApplication())
                .setOkHttpClient(builder
                        .addInterceptor(mInterceptor)
                        .addInterceptor(BackendRedirect.INSTANCE)
                        .build());
    }

    /**
     * Codes for the method argument of startRequest and startPostRequest: GET sends query
     * parameters, POST sends a form body, JSON_2 sends the map as a JSON string, and JSON_OBJ
     * sends it as a JSONObject.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int JSON_2 = 2;
    public static final int JSON_OBJ = 3;

    public static void setBaseUrl(String baseUrl) {
        GSRequest.mBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return mBaseUrl;
    }

    public static void setRequestInterceptor(RequestInterceptor interceptor) {
        mRequestInterceptor = interceptor;
    }

    /**
     * Falls back lazily to the default from Interceptor.Companion and caches it, so a later
     * setRequestInterceptor(null) brings the default back on the next call.
     */
    public static RequestInterceptor getRequestInterceptor() {
        if (mRequestInterceptor == null) {
            mRequestInterceptor = com.solvadex.net.interceptor.Interceptor.Companion.getRequestInterceptor();
        }
        return mRequestInterceptor;
    }

    public static void setResponseInterceptor(ResponseInterceptor interceptor) {
        mResponseInterceptor = interceptor;
    }

    public static ResponseInterceptor getResponseInterceptor() {
        if (mResponseInterceptor == null) {
            mResponseInterceptor = com.solvadex.net.interceptor.Interceptor.Companion.getResponseInterceptor();
        }
        return mResponseInterceptor;
    }

    public static void setInterceptor(Interceptor interceptor) {
        mInterceptor = interceptor;
    }

    public static Interceptor getInterceptor() {
        return mInterceptor;
    }

    public static void setCallbackErrorListener(ICallbackErrorListener callbackErrorListener) {
        mICallbackErrorListener = callbackErrorListener;
    }

    /**
     * Supplies a listener that ignores every error when none was set; the request methods below
     * read mICallbackErrorListener directly, so this default is never used by them.
     */
    public static ICallbackErrorListener getCallbackErrorListener() {
        if (mICallbackErrorListener == null) {
            mICallbackErrorListener = new ICallbackErrorListener() {
                @Override
                public void onError(Throwable e, String tag, String reqUrl, String reqBody) {

                }
            };
        }
        return mICallbackErrorListener;
    }

    /**
     * Replaces any earlier factory rather than adding to a list; getConverterFactory falls back to
     * a Gson factory while the field is null.
     */
    public static void addConverterFactory(Converter.Factory factory) {
        mConverterFactory = factory;
    }

    public static Converter.Factory getConverterFactory() {
        if (mConverterFactory == null) {
            mConverterFactory = GsonConverterFactory.create();
        }
        return mConverterFactory;
    }

    public static void startRequest(String url, Map<String, String> params, AbsGsCallback callback) {
        startRequest(url, POST, params, callback);
    }

    /**
     * Every request sent through this overload and the one above shares the tag "tag", so
     * cancelHttpRequest("tag") cancels all of them together.
     */
    public static void startRequest(String url, int method, Map<String, String> params, AbsGsCallback callback) {
        startRequest(url, method, params, "tag", callback);
    }

    public static void download(String url, String path, FileDownloadCallback callback) {
        download(url, path, "", callback);
    }

    /**
     * name becomes the OkGo tag for cancelling the download. An empty or null path leaves the
     * callback's own save location unchanged, and a null callback is replaced with one that
     * ignores progress and results.
     */
    public static void download(String url, String path, String name, FileDownloadCallback callback) {
        if (callback == null) {
            callback = new FileDownloadCallback() {
                @Override
                public void onDownloadProcess(float ratio) {
                }

                @Override
                public void onResponseSuccess(Response response, int code, File file) {
                }

                @Override
                public void onResponseError(Response response, int code, String msg) {
                }
            };
        }
        if (!TextUtils.isEmpty(path)) {
            callback.setSavePath(path);
        }
        OkGo.<File>get(url).tag(name).execute(callback);
    }

    public static void download(String url, String path, String fileName, String name, FileDownloadCallback callback) {
        if (callback == null) {
            callback = new FileDownloadCallback() {
                @Override
                public void onDownloadProcess(float ratio) {
                }

                @Override
                public void onResponseSuccess(Response response, int code, File file) {
                }

                @Override
                public void onResponseError(Response response, int code, String msg) {
                }
            };
        }
        // Unlike the overload above, path and fileName are passed on even when empty or null.
        callback.setPath(path, fileName);
        OkGo.<File>get(url).tag(name).execute(callback);
    }

    public static void startRequest(String url, int method, Map<String, String> params, String tag, AbsGsCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any URL that starts with "http" (which also covers https) is used unchanged; any other
        // URL is appended directly to mBaseUrl with no separator added, so either the base URL or
        // the path must supply the slash.
        if (!url.startsWith("http")) {
            url = mBaseUrl + url;
        }

        // Copies params so the interceptor works on its own map; null params become an empty map
        // instead of an error.
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        if (callback == null) {
            callback = buildDefaultCallback();
        }
        // Both checks report failure through the callback with a null Response and return before
        // anything is sent, so callers always see either a network result or one of these codes.
        if (!NetworkUtils.isConnected()) {
            callback.onResponseError(null, -10001, NO_NETWORK_ERR0R);
            return;
        }
        if (isProxy() && !GSBaseConstants.isDebug && !GSBaseConstants.isSupportProxy) {
            callback.onResponseError(null, -10000, HAS_PROXY_ERR0R);
            return;
        }
        Map<String, String> requestParams = getRequestInterceptor().request(map);
        if (requestParams != null) {
            LogUtil.w("请求数据" + requestParams.toString() + url);
        }
        // Any method value other than the four constants sends nothing and calls no callback
        // method.
        if (method == GET) {
            OkGo.get(url).tag(tag).params(requestParams).execute(callback);
        } else if (method == POST) {
            OkGo.post(url).tag(tag).params(requestParams).execute(callback);
        } else if (method == JSON_2) {
            OkGo.post(url).tag(tag).upJson(JSON.toJSONString(requestParams)).execute(callback);
        } else if (method == JSON_OBJ) {
            try {
                // The map is turned into a JSON string by fastjson and then parsed by org.json; a
                // JSONException goes only to mICallbackErrorListener when one is set, and the
                // callback itself is never called.
                OkGo.post(url).tag(tag).upJson(new JSONObject(JSON.toJSONString(requestParams))).execute(callback);
            } catch (JSONException e) {
                e.printStackTrace();
                if (mICallbackErrorListener != null) {
                    mICallbackErrorListener.onError(e, url, "", JSON.toJSONString(requestParams));
                }
            }
        }
    }

    /**
     * Same guards and parameter handling as startRequest, but it always sends a GET with the
     * parameters in the query string.
     */
    public static void startGetRequest(String url, Map<String, String> params, String tag, AbsGsCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            url = mBaseUrl + url;
        }

        Map<String, String> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        if (callback == null) {
            callback = buildDefaultCallback();
        }
        if (!NetworkUtils.isConnected()) {
            callback.onResponseError(null, -10001, NO_NETWORK_ERR0R);
            return;
        }
        if (isProxy() && !GSBaseConstants.isDebug && !GSBaseConstants.isSupportProxy) {
            callback.onResponseError(null, -10000, HAS_PROXY_ERR0R);
            return;
        }
        Map<String, String> requestParams = getRequestInterceptor().request(map);
        if (requestParams != null) {
            LogUtil.w("请求数据" + requestParams.toString() + url);
        }

        OkGo.get(url).tag(tag).params(requestParams).execute(callback);

    }

    public static void startPostRequest(String url, int method, Map<String, String> params, String tag, AbsGsCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            url = mBaseUrl + url;
        }

        Map<String, String> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        if (callback == null) {
            callback = buildDefaultCallback();
        }
        if (!NetworkUtils.isConnected()) {
            callback.onResponseError(null, -10001, NO_NETWORK_ERR0R);
            return;
        }
        if (isProxy() && !GSBaseConstants.isDebug && !GSBaseConstants.isSupportProxy) {
            callback.onResponseError(null, -10000, HAS_PROXY_ERR0R);
            return;
        }
        Map<String, String> requestParams = getRequestInterceptor().request(map);
        if (requestParams != null) {
            LogUtil.w("请求数据" + requestParams.toString() + url);
        }
        // GET is not handled here; GET and any other unknown code only print a message to stdout,
        // and the callback is never called.
        if (method == POST) {
            OkGo.post(url).tag(tag).params(requestParams).execute(callback);
        } else if (method == JSON_2) {
            OkGo.post(url).tag(tag).upJson(JSON.toJSONString(requestParams)).execute(callback);
        } else if (method == JSON_OBJ) {
            try {
                OkGo.post(url).tag(tag).upJson(new JSONObject(JSON.toJSONString(requestParams))).execute(callback);
            } catch (JSONException e) {
                e.printStackTrace();
                if (mICallbackErrorListener != null) {
                    mICallbackErrorListener.onError(e, url, "", JSON.toJSONString(requestParams));
                }
            }
        } else {
            System.out.println("The contentType is " + method + " not be supported  ");
        }

    }


    /**
     * The JSONObject is passed to the interceptor without being copied, and the result is always
     * posted as a JSON body; a null json goes straight to the interceptor.
     */
    public static void startRequest(String url, JSONObject json, String tag, AbsGsCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            url = mBaseUrl + url;
        }
        if (callback == null) {
            callback = buildDefaultCallback();
        }
        if (!NetworkUtils.isConnected()) {
            callback.onResponseError(null, -10001, NO_NETWORK_ERR0R);
            return;
        }
        if (isProxy() && !GSBaseConstants.isDebug && !GSBaseConstants.isSupportProxy) {
            callback.onResponseError(null, -10000, HAS_PROXY_ERR0R);
            return;
        }
        JSONObject requestParams = getRequestInterceptor().request(json);
        if (requestParams != null) {
            LogUtil.w("请求数据" + requestParams.toString() + url);
        }
        OkGo.post(url).tag(tag).upJson(requestParams).execute(callback);
    }


    /**
     * Array form of the overload above: the interceptor gets the JSONArray and its result is
     * posted as the JSON body.
     */
    public static void startRequest(String url, JSONArray json, String tag, AbsGsCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            url = mBaseUrl + url;
        }
        if (callback == null) {
            callback = buildDefaultCallback();
        }
        if (!NetworkUtils.isConnected()) {
            callback.onResponseError(null, -10001, NO_NETWORK_ERR0R);
            return;
        }
        if (isProxy() && !GSBaseConstants.isDebug && !GSBaseConstants.isSupportProxy) {
            callback.onResponseError(null, -10000, HAS_PROXY_ERR0R);
            return;
        }
        JSONArray requestArray = getRequestInterceptor().request(json);
        if (requestArray != null) {
            LogUtil.w("请求数据" + requestArray.toString() + url);
        }
        OkGo.post(url).tag(tag).upJson(requestArray).execute(callback);
    }

    /**
     * Reads the JVM proxy properties: a missing port becomes -1, which counts as no proxy, so a
     * host with no port passes, while a port that is not a number throws NumberFormatException out
     * of the calling request method.
     */
    private static boolean isProxy() {
        String proxyHost = System.getProperty("http.proxyHost");
        String p = System.getProperty("http.proxyPort");
        int proxyPort = Integer.parseInt(p != null ? p : "-1");
        return (!TextUtils.isEmpty(proxyHost) && proxyPort != -1);
    }

    /**
     * Ignores every success and error, so a caller that passes a null callback gets no result and
     * no error.
     */
    private static AbsGsCallback buildDefaultCallback() {
        return new AbsGsCallback<Object>() {
            @Override
            public void onResponseSuccess(Response response, int code, Object msg) {
            }

            @Override
            public void onResponseError(Response response, int code, String msg) {
            }
        };
    }

    public static void cancelAllHttpRequest() {
        OkGo.getInstance().cancelAll();
    }

    /**
     * 根据标记取消 Http 请求
     */
    public static void cancelHttpRequest(Object tag) {
        // A null tag is ignored rather than passed to OkGo; any other tag cancels every request
        // that OkGo has queued or is running under it.
        if (tag != null) {
            OkGo.getInstance().cancelTag(tag);
        }
    }


    /**
     * Delegates every check to the platform default hostname verifier, so it accepts exactly the
     * hosts HttpsURLConnection would accept by default.
     */
    public static class SafeHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }


}
