// Stand-in for OkGo 3.x (not served): the callback contract of a request.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    /** Main thread, before the request is built: headers and params may still be changed. */
    void onStart(Request<T, ? extends Request> request);

    /** Worker thread: turns the raw response into T. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void downloadProgress(Progress progress);
}
