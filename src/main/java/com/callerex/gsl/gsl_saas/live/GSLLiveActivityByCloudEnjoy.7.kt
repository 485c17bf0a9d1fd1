package com.callerex.gsl.gsl_saas.live

import android.text.TextUtils
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.getMainHandler
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.GSLIMDataBinding
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.model.GslNoticeBean
import com.callerex.gsl.gsl_saas.im.view.GSLNoticeView
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs
import com.callerex.gsl.gsl_saas.live.bean.GslStreamConfig
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener
import com.callerex.gsl.gsl_saas.live.listener.ICloudEnjoyActView
import com.callerex.gsl.gsl_saas.utils.convert
import com.callerex.gsl.gsl_saas.utils.convertMessage
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.im.IGslImEventHandler
import com.callerex.gsl.manager.im.IGslImManager
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.IGslImMuteState
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration
import com.callerex.gsl.service.live.entity.GslLiveNetworkConfiguration
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.enums.GslLiveAudioMode
import com.callerex.gsl.service.live.enums.GslNetworkQosMode
import com.callerex.gsl.service.live.enums.GslSystemVolumeType
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import java.util.concurrent.CopyOnWriteArrayList

class GSLLiveActivityByCloudEnjoy : GSLLiveBaseActivity(), IActByCloudEnjoyListener,
    ICloudEnjoyActView {
    private val mHomeDataObs = GslHomeDataObs()
    private var cachedStreamConfigData: GslStreamConfig.DataBean? = null
    private var isGroupPhotoStreamConfigApplied = false
    private var isGroupPhotoStreamConfigRequired = false

    // <editor-fold defaultstate="collapsed" desc="画质切换">
    private fun restoreNormalStreamConfigIfNeeded() {
        // The request flag is cleared before the early return, so a pending group-photo request is
        // dropped even when its config was never applied.
        isGroupPhotoStreamConfigRequired = false
        // The normal config is re-pushed only if the group-photo config replaced it, which avoids
        // redundant encoder resets.
        if (!isGroupPhotoStreamConfigApplied) return
        isGroupPhotoStreamConfigApplied = false
        applyNormalStreamConfig()
        GslSaasLog.d("GroupPhoto|restoreNormalStreamConfigIfNeeded|已恢复普通推流配置")
    }

    private fun applyNormalStreamConfig(engine2: IGslLiveEngine? = null) {
        // Cached server config for students takes priority. Without it, the global defaults are
        // used.
        val bean = cachedStreamConfigData?.streamConfig?.student
        if (bean != null) {
            applyStreamConfigValues(buildStreamValues(bean), engine2)
        } else {
            applyDefaultStreamConfig(engine2)
        }
    }

    /**
     * The same configuration objects go to the main engine and, if given, to engine2, keeping both
     * streams' quality in step.
     */
    private fun applyStreamConfigValues(values: StreamConfigValues, engine2: IGslLiveEngine? = null) {
        val videoEncoderConfiguration = GslVideoEncoderConfiguration()
        videoEncoderConfiguration.bitrate = values.br
        videoEncoderConfiguration.fps = values.fr
        videoEncoderConfiguration.resolution = videoEncoderConfiguration.transResolution(values.res)
        videoEncoderConfiguration.miniBitrate = values.lbr
        GslLiveManager.getInstance().liveEngine?.setVideoEncoderConfiguration(
            videoEncoderConfiguration
        )
        engine2?.setVideoEncoderConfiguration(videoEncoderConfiguration)
        val configuration = GslLiveNetworkConfiguration()
        // A qos value other than 1 or 2 leaves the network configuration at its default mode.
        when (values.qos) {
            1 -> configuration.qosMode = GslNetworkQosMode.SMOOTH
            2 -> configuration.qosMode = GslNetworkQosMode.CLEAR
        }

        GslLiveManager.getInstance().liveEngine?.setNetworkConfiguration(configuration)
        engine2?.setNetworkConfiguration(configuration)

        val configuration1 = GslAudioEncoderConfiguration()
        // An ap value other than 1 to 3 keeps the encoder's default audio mode, but the
        // English-class volume type is still applied.
        when (values.ap) {
            1 -> configuration1.audioMode = GslLiveAudioMode.SPEECH
            2 -> configuration1.audioMode = GslLiveAudioMode.DEFAULT
            3 -> configuration1.audioMode = GslLiveAudioMode.MUSIC
        }
        applyEnglishClassSystemVolumeType(configuration1)
        GslLiveManager.getInstance().liveEngine?.setAudioEncoderConfiguration(configuration1)
        engine2?.setAudioEncoderConfiguration(configuration1)
    }

    private fun applyEnglishClassSystemVolumeType(audioConfig: GslAudioEncoderConfiguration) {
        // A missing roomInfo counts as not an English class.
        val englishClass = GslRoomManager.getInstance().roomInfo?.englishClass == 1
        if (!englishClass) return
        audioConfig.systemVolumeType = GslSystemVolumeType.MEDIA
    }

    /**
     * Only English classes push an audio config here. Other classes leave the engines' current
     * audio settings untouched.
     */
    private fun applyEnglishClassSystemVolumeType(engine2: IGslLiveEngine? = null) {
        val audioConfig = GslAudioEncoderConfiguration()
        applyEnglishClassSystemVolumeType(audioConfig)
        if (audioConfig.systemVolumeType != GslSystemVolumeType.MEDIA) return
        GslLiveManager.getInstance().liveEngine?.setAudioEncoderConfiguration(audioConfig)
        engine2?.setAudioEncoderConfiguration(audioConfig)
    }

    private fun applyDefaultStreamConfig(engine2: IGslLiveEngine? = null) {
        // Zero, which also covers a missing globalInfo, means "not configured", so the encoder's
        // own default is kept for that field.
        val bps = GslGlobalConfigurator.getInstance().globalInfo?.videoBitrate ?: 0
        val fps = GslGlobalConfigurator.getInstance().globalInfo?.videoFps ?: 0
        val res = GslGlobalConfigurator.getInstance().globalInfo?.videoResolution ?: 0
        val videoEncoderConfiguration = GslVideoEncoderConfiguration().apply {
            if (bps != 0)
                this.bitrate = bps
            if (fps != 0)
                this.fps = fps
            if (res != 0)
                this.resolution = transResolution(res)
        }
        GslLiveManager.getInstance().liveEngine?.setVideoEncoderConfiguration(
            videoEncoderConfiguration
        )
        // A fresh network configuration resets any qos mode set earlier by
        // applyStreamConfigValues.
        GslLiveManager.getInstance().liveEngine?.setNetworkConfiguration(
            GslLiveNetworkConfiguration()
        )
        val audioConfig = GslAudioEncoderConfiguration()
        applyEnglishClassSystemVolumeType(audioConfig)
        GslLiveManager.getInstance().liveEngine?.setAudioEncoderConfiguration(audioConfig)
        engine2?.setVideoEncoderConfiguration(videoEncoderConfiguration)
        engine2?.setNetworkConfiguration(GslLiveNetworkConfiguration())
        engine2?.setAudioEncoderConfiguration(audioConfig)
    }

    /**
     * The arguments are positional, so this order must match StreamConfigValues in both overloads.
     */
    private fun buildStreamValues(bean: GslStreamConfig.DataBean.StreamConfigBean.PhotoBean): StreamConfigValues {
        return StreamConfigValues(
            bean.fr, bean.br, bean.res, bean.lbr, bean.qos, bean.ap
        )
    }

    private fun buildStreamValues(bean: GslStreamConfig.DataBean.StreamConfigBean.StudentBean): StreamConfigValues {
        return StreamConfigValues(
            bean.fr, bean.br, bean.res, bean.lbr, bean.qos, bean.ap
        )
    }

    //  </editor-fold/>


    // <editor-fold defaultstate="collapsed" desc="im聊天">
    private val msgList = CopyOnWriteArrayList<GSLIMMessage>()
    private var imDataBinding: GSLIMDataBinding? = null
    private var delayRefreshIm: Runnable? = null
    /**
     * The view is set up before the manager so that handlers firing early can find the notice view
     * and binding.
     */
    private fun initIM() {
        initImView()
        initImManager()
    }

    private fun initImManager() {
        // Handlers are registered before initialize() so that onInitialized and early messages are
        // not missed.
        IGslImManager.registerEventHandler(object : IGslImEventHandler {
            override fun onInitialized() {
                // This seeds the room mute state at startup. Later changes arrive through onMute.
                mHomeDataObs.roomMute = IGslImManager.isMute()
            }

            override fun onError(e: GslException) {
                GslBuriedPointExpress.post(
                    "ui",
                    "error",
                    "desc" to "收到im错误事件：$e"
                )
            }

            override fun onMute(mute: Boolean, state: IGslImMuteState) {
                mHomeDataObs.roomMute = mute
                GslBuriedPointExpress.timeline(
                    "ui",
                    "onMute",
                    "是否被禁言：mute=$mute"
                )
            }

            // Per-user mute changes are not reflected in mHomeDataObs.
            override fun onUserMute(userId: String, mute: Boolean) {}

        })
        IGslImManager.registerMessageHandler(object : IGslImMessageHandler {
            override fun onImTextMessage(message: GslImTextMessage) {
                // Intercepted messages return before the timeline log, so they are not recorded as
                // received.
                if (checkNeedIntercept(message)) {
                    return
                }
                GslBuriedPointExpress.timeline(
                    "ui",
                    "onImTextMessage",
                    "收到im消息：$message"
                )
                try {
                    // msgList is a CopyOnWriteArrayList, so an add here during the flush's
                    // iteration does not throw ConcurrentModificationException.
                    msgList.add(message.convertMessage())
                    if (delayRefreshIm == null) {
                        // Batch incoming messages and push them to the view model after a short delay
                        delayRefreshIm = Runnable {
                            val binding = imDataBinding
                            if (binding == null) {
                                GslBuriedPointExpress.timeline(
                                    "ui",
                                    "onImTextMessage",
                                    "binding == null"
                                )
                            } else {
                                val imViewModel = binding.imViewModel
                                if (imViewModel == null) {
                                    GslBuriedPointExpress.timeline(
                                        "ui",
                                        "onImTextMessage",
                                        "imViewModel == null"
                                    )
                                } else {
                                    imViewModel.add(msgList)
                                }
                            }
                            // The buffer is cleared even when the binding or view model is
                            // missing, so messages buffered in that window are discarded rather
                            // than kept for a later flush.
                            msgList.clear()
                            delayRefreshIm = null
                        }
                        delayRefreshIm?.let { runnable ->
                            getMainHandler().postDelayed(runnable, 500)
                        } ?: also {
                            GslBuriedPointExpress.timeline(
                                "ui",
                                "onImTextMessage",
                                "runnable == null"
                            )
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    GslBuriedPointExpress.post(
                        "ui",
                        "error",
                        "desc" to "接收im消息异常：$e"
                    )
                }
            }

            override fun onImNoticeMessage(message: GslImNoticeMessage) {
                showSysMsg("${message.sendUserName}老师在公告栏发布了一条新消息，请及时查看")
                findViewById<GSLNoticeView?>(R.id.notice_view)?.add(message.convert())
            }

            override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {
                // A null noticeId makes the revoke a no-op.
                message.noticeId?.toInt()?.let {
                    findViewById<GSLNoticeView?>(R.id.notice_view)?.revoke(it)
                }
            }
        })
        IGslImManager.initialize()
        // A load failure is ignored and leaves the notice view as it was.
        IGslImManager.loadNoticeMessage({
            val list = mutableListOf<GslNoticeBean>()
            it.notices.forEach {
                list.add(
                    GslNoticeBean(
                        it.noticeId,
                        it.title,
                        it.imageUrl,
                        it.createTime
                    )
                )
            }
            findViewById<GSLNoticeView?>(R.id.notice_view)?.add(list)
        }, { })
    }

    /**
     * Returns true when the message must be hidden. With no group or subgroup tag, every member
     * sees it. With a group tag only, it is hidden when our groupId is set and differs, e.g.
     * source "g1" and self "g2". With both tags, only subgroups are compared. A subgroup tag
     * without a group tag is never intercepted.
     */
    private fun checkNeedIntercept(message: GslImTextMessage): Boolean {
        val sourceGroupId = message.targetGroupId
        val sourceSubGroupId = message.targetSubGroupId
        val selfSubGroupId = GslGlobalConfigurator.getInstance().globalInfo.subGroupId
        val selfGroupId = GslGlobalConfigurator.getInstance().globalInfo.groupId
        if (TextUtils.isEmpty(sourceGroupId) && TextUtils.isEmpty(sourceSubGroupId)) {
            return false
        }
        //大组消息摸个小组成员过滤
        if (!TextUtils.isEmpty(sourceGroupId) && TextUtils.isEmpty(sourceSubGroupId)) {
            // An empty own groupId means no filtering, so a user without a group sees all group
            // messages.
            if (!TextUtils.isEmpty(selfGroupId) && sourceGroupId != selfGroupId) {
                GslBuriedPointExpress.timeline(
                    "ui",
                    "checkNeedIntercept",
                    "拦截辅导消息:${message.text}",
                    mapOf(
                        "groupId" to sourceGroupId,
                        "subGroupId" to sourceSubGroupId,
                        "selfGroupId" to selfGroupId,
                        "selfSubGroupId" to selfSubGroupId,
                    ).toString()
                )
                return true
            }
        }
        //拦截其他小组学生消息
        if (!TextUtils.isEmpty(sourceGroupId) && !TextUtils.isEmpty(sourceSubGroupId)) {
            // An empty own subGroupId likewise lets every subgroup's messages through.
            if (!TextUtils.isEmpty(selfSubGroupId) && sourceSubGroupId != selfSubGroupId) {
                GslBuriedPointExpress.timeline(
                    "ui",
                    "checkNeedIntercept",
                    "拦截学生消息:${message.text}",
                    mapOf(
                        "groupId" to sourceGroupId,
                        "subGroupId" to sourceSubGroupId,
                        "selfGroupId" to selfGroupId,
                        "selfSubGroupId" to selfSubGroupId,
                    ).toString()
                )
                return true
            }
        }
        return false
    }

    //</editor-fold/>

}
