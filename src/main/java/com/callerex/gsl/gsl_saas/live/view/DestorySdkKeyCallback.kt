package com.callerex.gsl.gsl_saas.live.view

import com.alibaba.fastjson.JSONObject
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.renvitix.keys.GetSdkKeyCallback

/** Key read at the video view's end: only recorded. */
internal class DestorySdkKeyCallback : GetSdkKeyCallback {
    override fun onSuccess(sdkKey: JSONObject?) {
        GslSaasLog.d("GSDTVideoView|destory|sdkKey loaded=${sdkKey != null}")
    }
}
