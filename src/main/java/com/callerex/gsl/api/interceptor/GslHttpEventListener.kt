package com.callerex.gsl.api.interceptor

import com.callerex.gsl.api.API
import com.callerex.gsl.common.express.GslBuriedPointExpress
import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

/** Reports each failed call of the SDK's HTTP client as a buried point. */
class GslHttpEventListener : EventListener() {

    override fun callFailed(call: Call, ioe: IOException) {
        GslBuriedPointExpress.post(API.MOD, "callFailed", "url" to call.request().url.toString(), "message" to ioe.toString())
    }
}
