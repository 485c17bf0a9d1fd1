package com.callerex.gaosil.signal

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import com.callerex.gaosil.signaling.IGslSignalCallBack
import com.callerex.gaosil.signaling.entity.GslWebConfig
import com.callerex.gaosil.signaling.entity.Signal

/**
 * The signalling of a legacy live class as the live, stage and page code use it: requests of the
 * stage and courseware, linking (on-stage) requests, and one listener slot for each user.
 */
interface IGslSignalCenter {

    fun init(
        activity: Activity,
        appId: String,
        token: String,
        userFlag: String,
        roomId: String,
        liveId: String,
        extra: Map<String, String>?,
        callback: IGslSignalCallBack?,
        webConfig: GslWebConfig?
    )

    fun attachContainer(container: ViewGroup)

    fun exit()

    fun getWebview(): WebView?

    fun setCommonSignalListener(callback: IGslSignalCallBack)

    fun setStageSignalListener(callback: IGslSignalCallBack)

    fun setLiveSignalListener(callback: IGslSignalCallBack)

    fun sendCommonSignal(signal: Signal)

    fun getUserList()

    fun initStage()

    fun getCourseWareResource()

    fun getCurrentInfo()

    fun getCurrentStageInfo()

    fun getCurWhiteboardInfo()

    fun getWhiteboardResource()

    fun ApplyLink(userId: String, self: String)

    fun cancelApplyLink(userId: String, self: String)

    fun disLink(userId: String)

    fun refuseInviteLink(userId: String, self: String)

    fun agreeInviteLink(userId: String, self: String)

    fun muteLocalVideo(self: String, status: Int)

    fun muteLocalAudio(self: String, status: Int)

    fun getMuteChatStatus(self: String, role: String)
}
