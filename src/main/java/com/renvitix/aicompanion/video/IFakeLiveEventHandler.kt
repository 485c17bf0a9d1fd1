/*
 * Callback contract for a live-class session. Implementers receive teacher video and audio
 * availability and volume levels, and connection events such as signal loss, being kicked, room
 * end and login. They also receive raw IM messages along with parsed signaling events: teacher
 * tips, a student's answer status and coins, teacher playback sync, interactive triggers,
 * all-answers-finished, class switches and scene changes. Errors arrive as a plain message string.
 * The interface itself sets no threading or ordering rules for these calls.
 */
package com.renvitix.aicompanion.video

import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.manager.live.entity.GslVolumeInfo

interface IFakeLiveEventHandler {
    /**
     * 老师进入视频信号回调
     */
    fun onUserVideoAvailable(userId: String?, available: Boolean)

    /**
     * 老师音频信号回调
     */
    fun onUserAudioAvailable(userId: String?, available: Boolean)

    /**
     * 老师音量回调
     */
    fun onUserVoiceVolume(userVolumes: List<GslVolumeInfo>)

    /**
     * 信号丢失回调
     */
    fun onSignalLostTimeout()

    /**
     * 自己被踢
     */
    fun onKickOff()

    /**
     * 自己断开连接
     */
    fun onRoomEnd()

    /**
     * 信令系统返回数据的回调
     */
    fun onImMessageEvent(message: GSLIMMessage)

    /**
     * 老师给出提示语
     */
    fun onWarnTips(tip: String)

    /**
     * 学生答题情况
     */
    fun onStuAnswerInfoEvent(userId: String, answerStatus: Int, coin: Int)

    /**
     * 监听老师播放状态的回调
     */
    fun onSyncTeaPlayerProcess(process: Double, status: Int)

    /**
     * 控制弹题的回调
     */
    fun onInteractiveSkip(content: String?)

    /**
     * 学生答题均完成
     */
    fun onAllStuAnswerFinish(position: Double)

    /**
     * 登录房间后的回调
     */
    fun onLoginRoom(roomId: Int)

    /**
     * 公共错误回调
     */
    fun onError(msg: String)

    // 切换课程回调
    fun onSwitchClassAfter()

    /**
     * 直播间场景变化回调
     */
    fun onRoomSceneChanged(scene: String)
}
