/*
 * Reacts to live-engine callbacks by storing each remote user's video, screen-share and audio
 * state on the activity and by updating the link views, toolbar and stutter tracker. The video and
 * audio handlers switch to the UI thread, drop a null user id and cache a GslLiveStateCache. Most
 * entries are keyed by the transformGslLiveManager.transformId result, but external cameras are
 * keyed by the raw id. While the Xss group is active, these handlers cache state but leave the
 * views alone. onJoin and onLeave connect the room lifecycle to the activity's join actions and to
 * platform switching.
 */
package com.callerex.gsl.gsl_saas.live

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.isExtCamera
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.GslLiveNetQuality
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.manager.room.beans.GslLiveStateCache
import com.callerex.gsl.service.live.entity.GslStatistics
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.interfaces.GslLiveDefaultEventHandler

class LiveEventHandler constructor(private val activity: GSLLiveActivityByCloudEnjoy) : GslLiveDefaultEventHandler() {
    override fun onUserVideoAvailable(userId: String?, available: Boolean) {
        GslBuriedPointExpress.timeline("ui", "onUserVideoAvailable", "远端用户视频流改变:可用=$available|用户id=$userId")

        activity.runOnUiThread {
            userId ?: return@runOnUiThread
            // The raw id goes into rtcUidList on every call, before any branch can return.
            GslLiveManager.getInstance().rtcUidList.add(userId)
            val uid = GslLiveManager.transformId(userId)

            // External-camera state is cached under the raw id. The view update is delayed 500 ms
            // and is posted only while the second video is playing.
            if (userId.isExtCamera()) {
                activity.mSubVideoStateMap[userId] = GslLiveStateCache(userId, available)
                if (activity.mHomeDataObs.isSecondVideoPlay) {
                    // Apply the external camera state slightly later on the main thread
                    mainHandler.postDelayed(RunOnMainRunnable(activity, userId, available), 500)
                }
            } else {
                activity.mVideoStateMap[uid] = GslLiveStateCache(userId, available)
                activity.mPresent.apply {
                    // The state is already cached, so returning here skips only the private-chat
                    // audio and the link view.
                    if (isXssGroupActive()) return@runOnUiThread
                    applyPrivateChatAudioStateForRemoteUser(uid)
                }
                // Only users that have a link view get a remote view attached or stopped.
                val linkTag = StuLinkManagerNew.getInstance().getStuRootView(uid)
                if (linkTag != null) {
                    // The anchor's video shows only when it is available and teaShowType is 0.
                    // Other users show when available, except in smooth mode, which always hides
                    // them. Example: a student with available=true in smooth mode gets
                    // openVideo=false, so the remote view is stopped.
                    val openVideo = if (activity.isAnchor(userId)) {
                        available && (activity.mPresent.teaShowType == 0)
                    } else {
                        if (!StuLinkManagerNew.getInstance().isSmoothMode()) {
                            available
                        } else {
                            false
                        }
                    }
                    if (openVideo) {
                        GslLiveManager.getInstance().liveEngine?.setRemoteViewFillMode(userId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
                        linkTag.frontLayout.gsLiveview.run {
                            // The engine renders into the first child of gsLiveview. With no
                            // child, fill mode is still set, but no view is bound.
                            if (childCount >= 1) {
                                GslLiveManager.getInstance().liveEngine?.setupRemoteView(userId, getChildAt(0))
                            }
                        }
                    } else {
                        GslLiveManager.getInstance().liveEngine?.stopRemoteView(userId)
                    }
                    // The model flag stores the final decision, not the raw availability.
                    linkTag.frontLayout.model?.videoAvaiable = openVideo
                }
            }
        }
    }



    override fun onUserOffline(userId: String?) {
        // This check runs on the callback thread before the hop, so while the Xss group is active
        // not even the timeline event is recorded.
        if (activity.mPresent.isXssGroupActive()) return
        GslBuriedPointExpress.timeline("ui", "onUserOffline", "远端用户离开房间:用户id=$userId")
        activity.runOnUiThread {
            userId ?: return@runOnUiThread
            GslLiveManager.getInstance().liveEngine?.stopRemoteView(userId)
            StuLinkManagerNew.getInstance().onMemberLeave(userId)
        }
    }


    /**
     * The first remote entry whose userId passes isAnchor sets the level. Example: quality 3 gives
     * POOR, 6 gives BAD and 0 gives NONE.
     */
    override fun onNetworkQuality(localQuality: GslLiveNetQuality?, remoteQuality: List<GslLiveNetQuality>?) {
        val toolbar = activity.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar)
        if (remoteQuality != null) {
            val teacherQuality = remoteQuality.firstOrNull {
                activity.isAnchor("${it.userId}")
            }
            if (teacherQuality != null) {
                when (teacherQuality.quality) {
                    1 -> {
                        toolbar.setNetworkQuality(GSLLiveToolBarNew.NetworkQuality.GOOD)
                    }
                    2, 3 -> {
                        toolbar.setNetworkQuality(GSLLiveToolBarNew.NetworkQuality.POOR)
                    }
                    4, 5, 6 -> {
                        toolbar.setNetworkQuality(GSLLiveToolBarNew.NetworkQuality.BAD)
                    }
                    else -> {
                        toolbar.setNetworkQuality(GSLLiveToolBarNew.NetworkQuality.NONE)
                    }
                }
                // Returning here keeps the NONE fallback below from overwriting the teacher's
                // level. That fallback applies when the list is null or has no anchor entry.
                return
            }
        }
        toolbar.setNetworkQuality(GSLLiveToolBarNew.NetworkQuality.NONE)
    }

    /**
     * Unlike the video handler, this stays on the callback thread and keys the cache by the
     * transformed id. The sub flow is applied only for the anchor, and only in media-flow mode.
     */
    override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {
        GslBuriedPointExpress.timeline("ui", "onUserSubStreamAvailable", "远端屏幕共享流改变:可用=$available|id=$userId")
        userId ?: return
        activity.mSubVideoStateMap[GslLiveManager.transformId(userId)] = GslLiveStateCache(userId, available)
        if (activity.isAnchor(userId) && activity.mHomeDataObs.isMediaFlow()) {
            activity.mPresent.applySubFlow(userId, available)
        }
    }

    override fun onLeave() {

        // A leave causes a platform switch and a fresh initLive only while
        // mChangeLivePlatformDialog is set. Any other leave does nothing here.
        if (activity.mChangeLivePlatformDialog != null) {
            GslLiveManager.getInstance().apply {
                switchLivePlatformWithReset()
                activity.initLive()
            }
        }

    }

    /**
     * A failed join is ignored and errCode is not read. On success, the joined flag is set before
     * the preview refresh and joinAction.
     */
    override fun onJoin(isSuccess: Boolean, errCode: Long) {
        if (isSuccess) {
            GslBuriedPointExpress.timeline("ui", "onJoin", "成功进入直播间")
            activity.isLiveJoined = true
            activity.refreshSelfPreviewMode()
            activity.joinAction()
        }

    }
    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        GslBuriedPointExpress.timeline("ui", "onUserAudioAvailable", "远端用户音频流改变:可用=$available|id=$userId")
        activity.runOnUiThread {
            userId ?: return@runOnUiThread
            val uid = GslLiveManager.transformId(userId)
            // Audio state is cached before the Xss check, so the map stays current even when the
            // rest is skipped.
            activity.mAudioStateMap[uid] = GslLiveStateCache(userId, available)
            activity.mPresent.apply {
                if (isXssGroupActive()) return@runOnUiThread
                applyPrivateChatAudioStateForRemoteUser(uid)
            }
            StuLinkManagerNew.getInstance().notifyAudioStatusChanged(uid, available)
        }
    }

    override fun onStatistics(statistics: GslStatistics?) {
        statistics?.apply {
            // Only the downlink and uplink loss values are passed on. Nothing happens when
            // statistics or stuckUtil is null.
            activity.stuckUtil?.dealStreamInfo(downLoss, upLoss)
        }
    }

    override fun onUserVoiceVolume(userVolumes: MutableList<GslVolumeInfo>?) {
        // Any Throwable is logged and swallowed, so once one entry fails, the rest of that batch
        // is not notified.
        try {
            userVolumes?.forEach {
                StuLinkManagerNew.getInstance().notifyVolumeChanged(it)
            }
        } catch (e: Throwable) {
            GslSaasLog.e("onUserVoiceVolume:${e.message}")
        }
    }
}
