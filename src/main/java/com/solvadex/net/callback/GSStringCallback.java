package com.solvadex.net.callback;

/**
 * 结果为响应文本的回调
 */
public abstract class GSStringCallback extends AbsGsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return interceptBody(response);
    }
}
