/*
 * Declares the view side of the live-class screen: the presenter calls it and the screen
 * implements it. It exposes the screen's state as read-only properties: a tracking sink, maps of
 * per-user video and audio state caches keyed by String, a home data holder, the whiteboard group,
 * a notice view and the containers for video and courseware. Callers cannot reassign these
 * properties, but the HashMap contents stay mutable, so presenter and view share those maps. The
 * methods cover layout switching, audio and video buttons, remote stream events, group photo
 * preview and publishing, messages, trophies and coins, practice state, and joining or leaving a
 * group.
 */
package com.callerex.gsl.gsl_saas.live.listener

import android.view.View
import android.view.ViewGroup

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.im.view.GSLNoticeView
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.manager.room.beans.GslAssSceneBean
import com.callerex.gsl.manager.room.beans.GslLiveStateCache
import com.callerex.gsl.manager.room.beans.GslTrophyData
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine

/**
 * onRemoteVideoChanged and onGroupJoined return a nullable View, so callers must cope with no view
 * being produced. startSelfPreviewSilentPublish and handleQuickWitAnswerEnd report their outcome
 * as a Boolean.
 */
interface  ICloudEnjoyActView {


    val pointExpress: GslBuriedPointExpress

    /**
     * 本地大课堂的视频状态列表
     */
    val videoStateMap: HashMap<String, GslLiveStateCache>

    /**
     * 小组/大班课大课堂的视频状态列表
     */
    val subVideoStateMap: HashMap<String, GslLiveStateCache>

    /**
     * 本地的音频状态列表
     */
    val audioStateMap: HashMap<String, GslLiveStateCache>

    val homeDataObs: GslHomeDataObs

    val wbView: GSCloudEnjoyWebGroup

    /**
     * 提示消息
     */
    val noticeView: GSLNoticeView

    /**
     * 最顶部的容器
     */
    val subContainer: ViewGroup

    /**
     * 课件+本地视频容器组
     */
    val videoWallPlace: ViewGroup

    /**
     * 视频容器
     */
    val anchorContainer: ViewGroup

    /**
     * The result is nullable, so callers must handle a missing scene bean.
     */
    fun getCurAssSceneBean(): GslAssSceneBean?

    /** 是否是老师 */
    fun isTeacher(userId: String): Boolean

    /**
     * 是否为本地视频和课件独立开显示区域
     */
    fun isSelfLiveViewSeparated(): Boolean

    /** 切换布局,本地拉/推流状态    1视频墙，2仅有课件，3仅有视频*/
    fun controlLayoutMode(mode: Int)

    /** 音频状态修改 */
    fun updateAudioStatus(open: Boolean)

    /** 视频状态修改 */
    fun updateVideoStatus(open: Boolean)

    /***  显示操作 音视频按钮 */
    fun displayAudioAndVideoBtn(visible: Boolean)

    fun addLinkAreaToFront()

    /**
     * 音视频在一起,并且课件全屏时, 课件全屏,调用此方法,让音视频区域移动到后方,添加到消息后面
     */
    fun addLinkAreaToBack()

    /** 远端流发布通知 */
    fun onRemoteUserJoined(businessUserId: String, isTeacher: Boolean)

    /** 远端流取消发布通知 */
    fun onRemoteUserLeft(businessUserId: String, isTeacher: Boolean)

    /** 远端音频可用状态通知 */
    fun onRemoteAudioChanged(businessUserId: String, available: Boolean)

    /** 远端视频可用状态通知 */
    fun onRemoteVideoChanged(
        engine: IGslLiveEngine, rtcUserId: String, businessUserId: String, isTeacher: Boolean, available: Boolean
    ): View?

    /** 应用拍合照推流参数 (老师发起拍合照, 本地设置为Top模式, 将本地拍合照的流发布更新)*/
    fun  applyGroupPhotoStreamConfigBeforePublish()

    /** (老师发起拍合照, 本地设置为Top模式, 确保本地视频预览View)*/
    fun ensureSelfPreviewView()

    /** (老师发起拍合照, 本地设置为Top模式, 确保本地视频预览是开启状态)*/
    fun startSelfPreviewSilentPublish(audioAvailable: Boolean):Boolean

    /** 显示消息 */
    fun showMsg(msg: String)

    /** 显示消息, 指定显示时长 */
    fun showMsg(msg: String, showTime: Long)

    /** 显示系统消息 */
    fun showSysMsg(msg: String)

    /** 显示拍合照弹窗 */
    fun showGroupPhotoDialog(tid: String)

    /** 关闭拍合照弹窗 */
    fun dismissGroupPhotoDialog()

    /** 获取到奖章, 课币刷新 */
    fun updateTrophyAndCoin(data: GslTrophyData)

    /** 课币消息 */
    fun updateMsCoin(coin: Int)

    /** 是否处理练笔中状态 */
    fun handleQuickWitAnswerEnd(progressContext: String): Boolean

    /** 展示课堂服务助理问答 */
    fun showMsPlusInteractFrag(content: String, source: String)

    /** 已加入小组 */
    fun onGroupJoined(engine: IGslLiveEngine, selfUserId: String, subGroupName: String): View?

    /** 已离开小组 */
    fun onGroupLeft()
}
