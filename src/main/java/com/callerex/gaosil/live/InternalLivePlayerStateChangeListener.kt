/*
 * Receives room callbacks through InterfaceRoomListener and relays most of them to the listener
 * held by the GslLiveImp instance, while posting analytics events to gslBuriedPointCourie for
 * joins, role switches, connection changes, remote stream state and statistics. The only state
 * kept here is the last computed network quality, so a quality-change event is posted only when
 * the level changes. Some callbacks, such as the user-list, ban and class-status events, are left
 * empty and reach neither the listener nor analytics.
 */
package com.callerex.gaosil.live

import com.callerex.gaosil.common.GsLiveLog
import com.callerex.gaosil.live.entity.GslDef
import com.callerex.gaosil.live.entity.User
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.service.live.entity.GslStatisticsTRTCLog
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.tencent.trtc.TRTCStatistics
import java.util.ArrayList

internal class InternalLivePlayerStateChangeListener constructor(instance: GslLiveImp) : InterfaceRoomListener {

    /**
     * All forwarding goes through this instance's listener, which may be null, so each call is a
     * safe call and is skipped when no listener is set.
     */
    private var ins = instance
    // 当前网络质量
    private var currentNetworkQuality = 0

    override fun onError(errCode: Int, errMsg: String) {
        ins.listener?.onError(errCode, errMsg)
    }

    /**
     * Warnings are forwarded through the listener's onError, so listeners receive them with the
     * same signature as errors.
     */
    override fun onWarning(errCode: Int, errMsg: String) {
        ins.listener?.onError(errCode, errMsg)
    }

    override fun onEnterRoom(elapsed: Long) {
        // A positive elapsed value is reported as onJoin and zero or a negative value as joinFail;
        // in both cases the raw value goes out as trtcErrcode, and the listener is notified
        // afterwards either way.
        if (elapsed > 0) {
            gslBuriedPointCourie.post(
                swift = "native-web", lable = "onJoin",
                parameter = arrayOf(
                    "channelId" to channelId,
                    "trtcErrcode" to elapsed,
                    "type" to "TRTC"
                )
            )
        } else {
            gslBuriedPointCourie.post(
                swift = "native-web", lable = "joinFail",
                parameter = arrayOf(
                    "channelId" to channelId,
                    "trtcErrcode" to elapsed,
                    "type" to "TRTC"
                )
            )
        }
        ins.listener?.onEnterRoom(elapsed)
    }

    override fun onExitRoom(reason: Int) {
        ins.listener?.onExitRoom(reason)
    }

    /**
     * 监听用户进入房间
     */
    override fun onUserEnter(userId: String, isAnchor: Boolean) {
        // These step logs trace how far the callback got before requestUsers and the listener
        // call.
        GsLiveLog.e("onUserEnter_step_1")
        if (isAnchor) {
            // The anchor id is recorded on GslLiveImp first; a non-anchor entry leaves the
            // previous value untouched.
            GslLiveImp.anchorId = userId
        }
        GsLiveLog.e("onUserEnter_step_2")
        if (ins == null) {
            GsLiveLog.e("onUserEnter_step_2_1")
        } else {
            GsLiveLog.e("onUserEnter_step_2_2")
        }
        ins.requestUsers()
        GsLiveLog.e("onUserEnter_step_3")
        if (ins.listener == null) {
            GsLiveLog.e("onUserEnter_step_3_1")
        } else {
            GsLiveLog.e("onUserEnter_step_3_2")
        }
        ins.listener?.onUserEnter(userId, isAnchor)
        GsLiveLog.e("onUserEnter_step_4")
    }

    override fun onUserExit(userId: String, reason: Int, isAnchor: Boolean) {
        ins.listener?.onUserExit(userId, reason, isAnchor)
    }

    override fun onSwitchRole(errorCode: Int, errorMsg: String) {
        ins.listener?.onSwitchRole(errorCode, errorMsg)
        // The listener is told first; analytics then map roleModel 20 to curRole 1 and any other
        // value to curRole 2.
        if (roleModel == 20) {
            gslBuriedPointCourie.post(
                swift = "native-web", lable = "onRoleChanged", parameter = arrayOf("curRole" to 1)
            )
        } else {
            gslBuriedPointCourie.post(
                swift = "native-web", lable = "onRoleChanged", parameter = arrayOf("curRole" to 2)
            )
        }
    }

    override fun onConnectionLost() {
        ins.listener?.onConnectionLost()
        // Loss and recovery are both posted as onConnectionStateChanged and differ only in the
        // curState value.
        gslBuriedPointCourie.post(
            swift = "native-web", lable = "onConnectionStateChanged",
            parameter = arrayOf("curState" to GslLiveConnectionStateType.LIVE_CONNECTION_STATE_DISCONNECTED.value())
        )
    }

    override fun onConnectionRecovery() {
        ins.listener?.onConnectionRecovery()
        gslBuriedPointCourie.post(
            swift = "native-web", lable = "onConnectionStateChanged",
            parameter = arrayOf("curState" to GslLiveConnectionStateType.LIVE_CONNECTION_STATE_CONNECTED.value())
        )
    }

    override fun onNetworkQuality(
        localQuality: GslDef.TRTCQuality,
        remoteQuality: ArrayList<GslDef.TRTCQuality>
    ) {
        ins.listener?.onNetworkQuality(localQuality, remoteQuality)
    }

    override fun onStatistics(trtcStatistics: TRTCStatistics) {
        // The listener gets the raw statistics first; below, a quality level is derived, and the
        // whole object is then posted as JSON on every call.
        ins.listener?.onStatistics(trtcStatistics)
        // 1. 网络状况判断，当出现网络问题时，告警
        if (trtcStatistics.remoteArray.size != 0) {
            // Any download loss above 0 counts as poor (3); with no download loss, upload loss
            // decides: 0 gives 1, 1 to 5 gives 2, above 5 gives 3. Example: downLoss 0 and upLoss
            // 4 give 2.
            var newQ = if (trtcStatistics.downLoss <= 0) {
                if (trtcStatistics.upLoss == 0) {
                    1 //网络好
                } else if (trtcStatistics.upLoss <= 5) {
                    2 //网络一般
                } else {
                    3 //网络差
                }
            } else {
                3
            }
            // Only a change is posted, with the old level as preQuality; because the field starts
            // at 0, the first evaluated reading is always posted with preQuality 0.
            if (newQ != currentNetworkQuality) {
                if (gslBuriedPointCourie != null) {
                    gslBuriedPointCourie.post(
                        swift = "native-web", lable = "onLocalNetworkQualityChange",
                        parameter = arrayOf(
                            "preQuality" to currentNetworkQuality,
                            "curState" to newQ
                        )
                    )
                }
                currentNetworkQuality = newQ
            }
        }
        // 上报日志
        gslBuriedPointCourie.post(
            swift = "liveEngine", lable = "trtc_statistics",
            parameter = arrayOf(
                "trtc_statistics" to json(GslStatisticsTRTCLog(trtcStatistics))
            )
        )
    }

    override fun onFirstAudioFrame(userId: String) {
        ins.listener?.onFirstAudioFrame(userId)
    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        ins.listener?.onFirstVideoFrame(userId, streamType, width, height)
    }

    override fun onUserVoiceVolume(
        userVolumes: ArrayList<GslDef.TRTCVolumeInfo>,
        totalVolume: Int
    ) {
        ins.listener?.onUserVoiceVolume(userVolumes, totalVolume)
    }

    /**
     * This and the other empty overrides drop the event, so nothing reaches the listener or
     * analytics.
     */
    override fun onBreakLine(userId: String) {
    }

    override fun onGetUserList(users: MutableList<User>?) {
    }

    override fun onInviteLink() {
    }

    override fun onBanAudio(userId: String, isMute: Boolean) {
    }

    override fun onBanVideo(userId: String, isMute: Boolean) {
    }

    override fun onUserAudioAvailable(userId: String, available: Boolean) {
        ins.listener?.onUserAudioAvailable(userId, available)
        // Audio and sub-stream state are posted as the strings "1" or "0", while video state below
        // is posted as the integers 1 or 0.
        gslBuriedPointCourie.post(
            swift = "native-web", lable = "onRemoteAudioStateChanged",
            parameter = arrayOf(
                "remoteUserId" to userId, "channelId" to channelId,
                "state" to (if (available) "1" else "0")
            )
        )
    }

    override fun onUserSubStreamAvailable(userId: String, available: Boolean, isAnchor: Boolean) {
        ins.listener?.onUserSubStreamAvailable(userId, available, isAnchor)
        gslBuriedPointCourie.post(
            swift = "native-web",
            lable = "onRemoteSubVideoStateChanged",
            parameter = arrayOf(
                "channelId" to channelId,
                "remoteUserId" to userId,
                "state" to (if (available) "1" else "0")
            )
        )
    }

    override fun onUserVideoAvailable(userId: String, available: Boolean, isAnchor: Boolean) {
        ins.listener?.onUserVideoAvailable(userId, available, isAnchor)
        gslBuriedPointCourie.post(
            swift = "native-web",
            lable = "onRemoteVideoStateChanged",
            parameter = arrayOf(
                "channelId" to channelId,
                "remoteUserId" to userId,
                "state" to (if (available) 1 else 0)
            )
        )
    }

    override fun onRefuseApply(isRefuse: Boolean) {
    }

    override fun onClassStatus(status: Int) {
    }

    override fun onGetMuteChatStatus(isMute: Boolean) {
    }

}
