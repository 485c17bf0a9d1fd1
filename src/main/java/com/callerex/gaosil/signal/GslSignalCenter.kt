/*
 * Routes signaling between the app and one IGslSignalClient bridge. Outgoing requests are built as
 * Signal objects with parent type 9999 and a SubType string, then handed to the bridge. The bridge
 * reports back to this object, which init passes to it as the bridge's callback. Each incoming
 * event is then relayed to up to three listener slots: stage, live and common. init stores the
 * common listener itself. exit drops the bridge, so every later call through it is skipped.
 */
package com.callerex.gaosil.signal

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebView

import com.callerex.gaosil.live.common.NetConfig
import com.callerex.gaosil.live.entity.GslDef
import com.callerex.gaosil.signaling.GslSignalClient
import com.callerex.gaosil.signaling.IGslSignalCallBack
import com.callerex.gaosil.signaling.IGslSignalClient
import com.callerex.gaosil.signaling.entity.GslWebConfig
import com.callerex.gaosil.signaling.entity.Signal

import org.json.JSONObject

class GslSignalCenter : IGslSignalCenter,IGslSignalCallBack {


    /**
     * Null after exit() unless assigned again; every use goes through ?. so calls then silently do
     * nothing and getWebview returns null.
     */
    var signalingBridge: IGslSignalClient? = null
    /**
     * Each slot holds one listener that its setter overwrites; an empty slot is skipped when
     * events are fanned out.
     */
    var mLiveSignalCallback: IGslSignalCallBack? = null
    var mStageSignalCallback: IGslSignalCallBack? = null
    var mCommonSignalCallback: IGslSignalCallBack? = null

    constructor() {
        // Default path creates the bridge through GslSignalClient.newInstance(); the other
        // constructor uses the bridge it is given instead.
        signalingBridge = GslSignalClient.newInstance()
    }

    constructor(signalingBridge: IGslSignalClient) {
        this.signalingBridge = signalingBridge
    }

    override fun initStage() {
        // Sends INIT_STAGE with empty target group, target user and content.
        val signal = Signal(9999,
            GslSignalEntity.SubType.INIT_STAGE,"","","");
        signalingBridge?.send(signal);
    }


    override fun attachContainer(container: ViewGroup) {
        signalingBridge?.attachContainer(container)
    }


    override fun init(activity: Activity,
                      appId: String,
                      token: String,
                      userFlag: String,
                      roomId: String,
                      liveId: String,
                      extra: Map<String, String>?,
                      callback: IGslSignalCallBack?,
                      webConfig: GslWebConfig?
    ) {
        // Only appId, token, userFlag and roomId are checked; liveId, extra and webConfig may be
        // empty or null. On failure the callback gets -2001, and neither the listener is stored
        // nor the bridge initialised.
        if (!checkParams(appId, token, userFlag, roomId)) {
            callback?.onSignalError(-2001, "信令初始化参数错误")
            return
        }
        //通用信令监听
        callback?.let { setCommonSignalListener(it) };

        // Passes this object rather than the caller's callback, so all bridge events go through
        // the fan-out methods below; the URL comes from the NetConfig singleton.
        signalingBridge?.init(
            activity,
            NetConfig.getInstance().signalUrl,
            appId,
            token,
            userFlag,
            roomId, liveId, extra, this,webConfig);
    }


    override fun getUserList() {
        val message = JSONObject();
        // Unlike the other requests, content is an empty JSONObject rather than an empty string,
        // and send is called with the extra true argument.
        val signal = Signal(9999,
            GslSignalEntity.SubType.GET_USER_LIST,"","",message);
       signalingBridge?.send(signal,true)
    }

    override fun exit() {
        signalingBridge?.exit()
        // After this, init, every send and attachContainer do nothing, because they all go through
        // the nulled bridge.
        signalingBridge = null
    }

    override fun getCourseWareResource() {
        val signal = Signal(9999,
            GslSignalEntity.SubType.GET_COURSEWARE_RESOURCES,"","","");
        signalingBridge?.send(signal)
    }

    override fun getCurrentInfo() {
        val signal = Signal(9999,
            GslSignalEntity.SubType.GET_CURRENT_COURSEWARE_INFO,"","","");
        signalingBridge?.send(signal)
    }

    override fun getCurrentStageInfo() {
        val signal = Signal(9999,
            GslSignalEntity.SubType.GET_CURRENT_STAGE_INFO,"","","");
        signalingBridge?.send(signal)
    }


    override fun onSignalConnected(isConnected: Boolean) {
        // Order here is stage, live, common; error, join and leave below use common, live, stage
        // instead.
        mStageSignalCallback?.onSignalConnected(isConnected)
        mLiveSignalCallback?.onSignalConnected(isConnected)
        mCommonSignalCallback?.onSignalConnected(isConnected)
    }

    override fun onSignalReceived(entity: Signal) {
        mStageSignalCallback?.onSignalReceived(entity)
        mLiveSignalCallback?.onSignalReceived(entity)
        mCommonSignalCallback?.onSignalReceived(entity)
    }

    override fun onSignalError(code: Int, msg: String) {
        mCommonSignalCallback?.onSignalError(code, msg)
        mLiveSignalCallback?.onSignalError(code, msg)
       mStageSignalCallback?.onSignalError(code, msg)
    }

    override fun onSignalUserJoin(userFlag: String,
                                  groupFlag: String,
                                  role: String,
                                  bodyMessage: String) {
        mCommonSignalCallback?.onSignalUserJoin(userFlag, groupFlag, role, bodyMessage)
        mLiveSignalCallback?.onSignalUserJoin(userFlag, groupFlag, role, bodyMessage)
        mStageSignalCallback?.onSignalUserJoin(userFlag, groupFlag, role, bodyMessage)

    }

    override fun onSignalUserLeave(userId: String,
                                   groupFlag: String,
                                   role: String,
                                   bodyMessage: String) {
        mCommonSignalCallback?.onSignalUserLeave(userId, groupFlag, role, bodyMessage)
        mLiveSignalCallback?.onSignalUserLeave(userId, groupFlag, role, bodyMessage)
        mStageSignalCallback?.onSignalUserLeave(userId, groupFlag, role, bodyMessage)


    }

    override fun setCommonSignalListener(callback: IGslSignalCallBack) {
        mCommonSignalCallback = callback
    }

    override fun sendCommonSignal(signal: Signal) {
        signalingBridge?.send(signal)
    }


    override fun setStageSignalListener(callback: IGslSignalCallBack) {
        mStageSignalCallback = callback
    }

    override fun setLiveSignalListener(callback: IGslSignalCallBack) {
        mLiveSignalCallback = callback
    }



    /**
     * Returns false at the first null or empty value; for ("a", "", "c") it stops at the second.
     * With no arguments it returns true.
     */
    private fun checkParams(vararg params:String): Boolean {
        for (param in params) {
            if (TextUtils.isEmpty(param)) {
                return false;
            }
        }
        return true;
    }

    override fun getCurWhiteboardInfo() {
        val signal = Signal(9999,
            GslSignalEntity.SubType.GET_CURRENT_WHITEBOARD_INFO,"","","");
        signalingBridge?.send(signal)
    }

    override fun getWhiteboardResource() {
        val signal = Signal(9999,
            GslSignalEntity.SubType.GET_WHITEBOARD_RESOURCES,"","","");
        signalingBridge?.send(signal)
    }



    /**
     * 学生申请连麦
     * @param userId 老师userId
     * @param self 自己userId
     */
    override fun ApplyLink(userId: String,self:String) {
        // The content becomes {"user":{"userId":self}}, and the teacher's userId goes in as
        // targetUserFlag with role GslDef.Role.teacher. For self "s1" the content is
        // {"user":{"userId":"s1"}}.
        val userJSON = JSONObject()
        userJSON.put("userId", self);
        val messageJSON = JSONObject()
        messageJSON.put("user", userJSON);
        val signal = Signal(9999,
            GslSignalEntity.SubType.APPLY_LINK,"",userId,messageJSON);
        signal.targetUserRole = GslDef.Role.teacher
        signalingBridge?.send(signal)
    }

    override fun cancelApplyLink(userId: String, self: String) {
        // Same content shape and addressing as ApplyLink; only the subtype differs.
        val userJSON = JSONObject()
        userJSON.put("userId", self);
        val messageJSON = JSONObject()
        messageJSON.put("user", userJSON);
        val signal = Signal(9999,
            GslSignalEntity.SubType.CANCEL_APPLY_LINK,"",userId,messageJSON);
        signal.targetUserRole = GslDef.Role.teacher
        signalingBridge?.send(signal)
    }

    /**
     * 老师断开连麦
     * @param userId 学生userId
     */
    override fun disLink(userId: String) {
        // Unlike the student-side link signals, userId sits at the top level of the content, and
        // no target user or role is set.
        val messageJSON = JSONObject()
        messageJSON.put("userId", userId);
        val signal = Signal(9999,
            GslSignalEntity.SubType.DISLINK,"","",messageJSON);
        signalingBridge?.send(signal)
    }

    /**
     * 拒绝连麦邀请
     * @param userId 老师userID
     */
    override fun refuseInviteLink(userId: String,self:String) {
        val userJSON = JSONObject()
        userJSON.put("userId", self);
        val messageJSON = JSONObject()
        messageJSON.put("user", userJSON);
        val signal = Signal(9999,
            GslSignalEntity.SubType.REFUSE_INVITE_LINK,"",userId,messageJSON);
        // The role is the literal "teacher" here, whereas ApplyLink and cancelApplyLink use
        // GslDef.Role.teacher.
        signal.targetUserRole = "teacher"
        signalingBridge?.send(signal)
    }

    /**
     * 同意连麦邀请
     * @param userId 老师userID
     */
    override fun agreeInviteLink(userId: String,self:String) {
        val userJSON = JSONObject()
        userJSON.put("userId", self);
        val messageJSON = JSONObject()
        messageJSON.put("user", userJSON);
        val signal = Signal(9999,
            GslSignalEntity.SubType.AGREE_INVITE_LINK,"",userId,messageJSON);
        signal.targetUserRole = "teacher"
        signalingBridge?.send(signal)
    }

    /**
     * 发送本地视频屏蔽状态
     */
    override fun muteLocalVideo(self:String,status: Int) {
        val userJSON = JSONObject()
        userJSON.put("userId", self);
        val messageJSON = JSONObject()
        messageJSON.put("user", userJSON);
        // status is forwarded as given: self "s1" with status 1 yields
        // {"user":{"userId":"s1"},"status":1}.
        messageJSON.put("status", status);
        val signal = Signal(9999,
            GslSignalEntity.SubType.MUTE_LOCAL_VIDEO,"","",messageJSON);
        signalingBridge?.send(signal)
    }

    /**
     * 发送本地音频频屏蔽状态
     */
    override fun muteLocalAudio(self:String,status: Int) {

        val userJSON = JSONObject()
        userJSON.put("userId", self);
        val messageJSON = JSONObject()
        messageJSON.put("user", userJSON);
        // Same content shape as muteLocalVideo; only the subtype differs.
        messageJSON.put("status", status);
        val signal = Signal(9999,
            GslSignalEntity.SubType.MUTE_LOCAL_AUDIO,"","",messageJSON);
        signalingBridge?.send(signal)
    }

    /**
     * 获取聊天屏蔽状态
     */
    override fun getMuteChatStatus(self:String,role: String) {
        val userJSON = JSONObject()
        userJSON.put("userId", self);
        val messageJSON = JSONObject()
        messageJSON.put("user", userJSON);
        // role sits at the top level beside user. The signal uses MUTE_CHAT_STATUS, which has the
        // same string as GET_MUTE_CHAT_STATUS, so either constant produces the same signal.
        messageJSON.put("role", role);
        val signal = Signal(9999,
            GslSignalEntity.SubType.MUTE_CHAT_STATUS,"","",messageJSON);
        signalingBridge?.send(signal)
    }

    override fun getWebview(): WebView? {
       // Returns null when no bridge is set, for example after exit.
       return signalingBridge?.getWebview()
    }

}
