package com.solvadex.net;

/**
 * 网络请求失败的统一回调（由应用设置，用于上报）
 */
public interface ICallbackErrorListener {
    void onError(Throwable e, String tag, String reqUrl, String reqBody);
}
