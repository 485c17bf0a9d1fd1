package com.callerex.gsl.gsl_saas.live.view

import com.alibaba.fastjson.JSONObject
import com.easefun.polyvsdk.PolyvSDKClient
import com.renvitix.keys.GetSdkKeyCallback

/** Sets the Polyv player up with the app's Polyv config key. */
internal class InitConfigSdkKeyCallback : GetSdkKeyCallback {
    override fun onSuccess(sdkKey: JSONObject?) {
        val config = sdkKey?.getString("polyvConfig") ?: return
        PolyvSDKClient.getInstance().setConfig(config)
    }
}
