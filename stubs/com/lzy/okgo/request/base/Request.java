// Stand-in for OkGo 3.x (not served): a request being built and run over OkHttp.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    protected final LinkedHashMap<String, File> fileParams = new LinkedHashMap<>();
    protected final Headers.Builder headers = new Headers.Builder();
    protected OkHttpClient client;
    private okhttp3.Request built;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) params(e.getKey(), e.getValue(), isReplace);
        }
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return (R) this;
        boolean replace = isReplace.length == 0 || isReplace[0];
        List<String> values = urlParams.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, File file) {
        if (key != null && file != null) fileParams.put(key, file);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /** The OkHttp request for the current url, params, headers and body. */
    public okhttp3.Request getRequest() {
        if (built == null) built = generateRequest();
        return built;
    }

    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder newBuilder(HttpUrl httpUrl) {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(httpUrl).headers(headers.build());
        if (tag != null) b.tag(Object.class, tag);
        return b;
    }

    protected HttpUrl parsedUrl() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("unexpected url: " + url);
        return parsed;
    }

    /** Runs the call on OkHttp's threads; the callbacks but convertResponse run on the main thread. */
    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        built = null;
        final Call call;
        try {
            OkHttpClient c = client != null ? client : OkGo.getInstance().getOkHttpClient();
            call = c.newCall(getRequest());
        } catch (Exception e) {
            deliver(() -> {
                callback.onError(Response.error(null, null, e));
                callback.onFinish();
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(() -> {
                    callback.onError(Response.error(c, null, e));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    deliver(() -> {
                        callback.onError(Response.error(c, response, new IOException("network error, code " + code)));
                        callback.onFinish();
                    });
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    deliver(() -> {
                        callback.onSuccess(Response.success(body, c, response));
                        callback.onFinish();
                    });
                } catch (Throwable t) {
                    deliver(() -> {
                        callback.onError(Response.error(c, response, t));
                        callback.onFinish();
                    });
                }
            }
        });
    }

    private static void deliver(Runnable r) {
        OkGo.getInstance().getDelivery().post(r);
    }
}
