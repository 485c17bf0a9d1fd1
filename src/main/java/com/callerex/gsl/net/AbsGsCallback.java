/*
 * Base OkGo callback that turns a raw HTTP response into one of two outcomes: business success or
 * business error. OkGo first calls onStart, which records the URL. Next, convertResponse stores
 * the status code and body text and parses the body into a JSONObject. Last, onSuccess or onError
 * reads that stored state and calls onResponseSuccess or onResponseError. Subclasses implement
 * those two hooks and override getResult to say what value a success carries.
 */
package com.callerex.gsl.net;

import android.text.TextUtils;

import com.callerex.gsl.common.util.GslSDKLog;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络回调方法
 */
public abstract class AbsGsCallback<E> extends AbsCallback<String> {

    /**
     * Holds the body text. It stays "" when no body has been read yet or the response was null.
     */
    protected String mResponse = "";
    /**
     * HTTP status code from the last conversion, or -1 when there was no response.
     */
    protected int mCode;
    protected String mErrorCode;
    /**
     * Stays null, or keeps its earlier value, when the body is empty or is not valid JSON.
     */
    protected JSONObject mJsonObjectResponse;
    protected String mUrl;
    private final String NET_ERROR = "网络出现异常！";

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        mUrl = request.getUrl();
    }

    @Override
    public String convertResponse(Response response) {
        // A null response is recorded as code -1 with an empty body. onSuccess then sees the empty
        // body but checks only the OkGo response and this code.
        if (response == null) {
            mResponse = "";
            mCode = -1;
        } else {
            mCode = response.code();

            if (response.body() != null) {
                try {
                    // The body stream can be read only once. If reading fails, the request is
                    // reported as an error.
                    mResponse = response.body().string();
                } catch (Exception e) {
                    GslSDKLog.e("网络请求错误：" + e);
                    // Rethrowing here aborts the conversion, so the request ends in onError
                    // instead of onSuccess.
                    throw new RuntimeException(e);
                }
            }
        }

        // Parsing runs even for non-2xx codes, so an error body that is valid JSON is still
        // available to subclasses.
        parseResult();

        return mResponse;
    }

    protected void parseResult() {
        if (TextUtils.isEmpty(mResponse)) {
            return;
        }
        try {
            mJsonObjectResponse = new JSONObject(mResponse);
        } catch (JSONException e) {
            GslSDKLog.e("网络请求错误：" + e);
        }
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        if (response != null && response.body() != null) {
            // Only codes 200 to 299 count as success. For example, a 404 with a body goes to
            // onResponseError(response, 404, response.message()).
            if (mCode >= 200 && mCode < 300) {
                try {
                    GslSDKLog.e("网络请求成功:url=" + mUrl);
                    onResponseSuccess(response, mCode, getResult());
                } catch (Exception e) {
                    GslSDKLog.e("网络请求错误：" + e + "|url=" + mUrl);
                }
            } else {
                GslSDKLog.e("网络请求失败：url=" + mUrl + "response=" + mResponse);
                onResponseError(response, mCode, response.message());
            }
        } else {
            // 响应或响应体为空
            Throwable exception = response != null ? response.getException() : null;
            String exceptionMsg = exception == null ? "null" : exception.getClass().getName() + ":" + exception.getMessage();
            GslSDKLog.e("网络请求失败：url=" + mUrl
                    + "|response/body为空|code=" + (response != null ? response.code() : -1)
                    + "|message=" + (response != null ? response.message() : NET_ERROR)
                    + "|exception=" + exceptionMsg);
            // The error hook gets a null response and code -1 here, no matter what the missing
            // response or body looked like.
            onResponseError(null, -1, NET_ERROR);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);

        mCode = -1;
        Throwable exception = response != null ? response.getException() : null;
        String message = NET_ERROR;
        // The code stays -1 unless the response and its message are both present. In that case
        // both the code and the message come from the response.
        if(response != null && response.message() != null){
            mCode = response.code();
            message = response.message();
        }

        String exceptionMsg = exception == null ? "null" : exception.getClass().getName() + ":" + exception.getMessage();
        GslSDKLog.e("网络请求onError:url=" + mUrl + "|code=" + mCode + "|message=" + message + "|exception=" + exceptionMsg);

        onResponseError(response, mCode, message);
    }


    /**
     * 业务成功
     *
     * @param response 当次请求返回的Response对象
     * @param code     当次请求返回的错误码
     * @param result   当次请求返回的请求结果
     */
    public abstract void onResponseSuccess(com.lzy.okgo.model.Response response, final int code, E result);

    /**
     * 业务错误
     *
     * @param response 当次请求返回的Response对象
     * @param code     当次请求返回的错误码
     * @param message  当次请求返回的错误描述
     */
    public abstract void onResponseError(com.lzy.okgo.model.Response response, final int code, final String message);

    /**
     * Reads the generic argument of the runtime class's direct superclass. For example, class A
     * extends AbsGsCallback<Foo> gives Foo. The cast expects that superclass to be a parameterized
     * type.
     */
    protected Type getBodyType() {
        Type[] actualArguments = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        if (actualArguments != null && actualArguments.length > 0) {
            return actualArguments[0];
        }
        return null;
    }

    /**
     * Default result is null. Subclasses override this to hand onResponseSuccess a real value.
     */
    protected E getResult() {
        return null;
    }

}
