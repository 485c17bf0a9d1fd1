package com.callerex.gaosil.signaling

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import com.callerex.gaosil.signaling.entity.GslWebConfig
import com.callerex.gaosil.signaling.entity.Signal

/**
 * The transport of the web signalling: a page that joins the room and passes signals both ways.
 */
interface IGslSignalClient {

    fun init(
        activity: Activity,
        signalUrl: String,
        appId: String,
        token: String,
        userFlag: String,
        roomId: String,
        liveId: String,
        extra: Map<String, String>?,
        callback: IGslSignalCallBack?,
        webConfig: GslWebConfig?
    )

    fun isInit(): Boolean

    fun exit()

    /** Sends a signal; an internal one reports no error to the callback when not connected. */
    fun send(entity: Signal, isInternal: Boolean = false)

    fun attachContainer(container: ViewGroup)

    fun getWebview(): WebView?
}
