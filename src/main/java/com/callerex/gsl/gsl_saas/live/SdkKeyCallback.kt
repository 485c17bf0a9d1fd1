package com.callerex.gsl.gsl_saas.live

import com.alibaba.fastjson.JSONObject
import com.easefun.polyvsdk.PolyvSDKClient
import com.renvitix.keys.GetSdkKeyCallback

/** Sets the Polyv player of the test screen up with the app's Polyv config key. */
internal class SdkKeyCallback : GetSdkKeyCallback {
    override fun onSuccess(sdkKey: JSONObject?) {
        val config = sdkKey?.getString("polyvConfig") ?: return
        PolyvSDKClient.getInstance().setConfig(config)
    }
}
