package com.solvadex.net.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.solvadex.net.GSRequest;

/**
 * GSRequest 的回调基类：成功交给 onResponseSuccess(原始响应, HTTP 码, 结果)，
 * 失败交给 onResponseError(原始响应, 码, 信息) 并通知 ICallbackErrorListener
 */
public abstract class AbsGsCallback<T> extends AbsCallback<T> {

    public abstract void onResponseSuccess(Response response, int code, T result);

    public abstract void onResponseError(Response response, int code, String msg);

    /** 响应文本经过 ResponseInterceptor */
    protected String interceptBody(okhttp3.Response response) throws java.io.IOException {
        okhttp3.ResponseBody body = response.body();
        String text = body == null ? null : body.string();
        return GSRequest.getResponseInterceptor().response(text);
    }

    /**
     * 默认转换：结果类型为 String 时返回响应文本，否则用 GSRequest 的转换器解析（类型取自子类的泛型参数）
     */
    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(okhttp3.Response response) throws Throwable {
        String text = interceptBody(response);
        java.lang.reflect.Type type = Object.class;
        java.lang.reflect.Type superType = getClass().getGenericSuperclass();
        if (superType instanceof java.lang.reflect.ParameterizedType) {
            type = ((java.lang.reflect.ParameterizedType) superType).getActualTypeArguments()[0];
        }
        if (type == String.class || type == Object.class) {
            return (T) text;
        }
        return GSRequest.getConverterFactory().<T>responseBodyConverter(type).convert(text);
    }

    @Override
    public void onSuccess(Response<T> response) {
        onResponseSuccess(response, response.code(), response.body());
    }

    @Override
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        String msg = e != null && e.getMessage() != null ? e.getMessage() : "网络请求失败，请稍后重试";
        String url = "";
        if (response.getRawCall() != null) {
            url = response.getRawCall().request().url().toString();
        }
        GSRequest.getCallbackErrorListener().onError(e, getClass().getName(), url, "");
        onResponseError(response, response.code(), msg);
    }
}
