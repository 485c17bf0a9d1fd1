/*
 * When SDK keys arrive, passes the ak and sk values to SDKConfig and LogInit, then stores the two
 * chivox English keys in STBaseConstants.
 */
package com.renvitix.padlearningmain.ui.activity

import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.keys.GetSdkKeyCallback
import com.brararel.SDKConfig
import com.brararel.base.STBaseConstants

class XDHomeActivityOnCreateSdkKeyCallback : GetSdkKeyCallback {
        override fun onSuccess(sdkKey: JSONObject?) {
            // If sdkKey is null, every lookup yields null, so each of these targets receives null.
            SDKConfig.configAKSK(sdkKey?.getString("ak"), sdkKey?.getString("sk"))
            SDKConfig.configBi()
            LogInit.setAccessKeyId(sdkKey?.getString("ak"))
            LogInit.setSecretKeyId(sdkKey?.getString("sk"))
            STBaseConstants.appKey = sdkKey?.getString("chivoxEnglishAppKey")
            STBaseConstants.secertKey = sdkKey?.getString("chivoxEnglishSecertKey")
        }
}
