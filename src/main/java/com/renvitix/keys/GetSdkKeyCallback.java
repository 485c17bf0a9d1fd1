package com.renvitix.keys;

import com.alibaba.fastjson.JSONObject;

/**
 * SDK 密钥回调
 */
public interface GetSdkKeyCallback {
    void onSuccess(JSONObject sdkKey);
}
