package com.callerex.gsl.gsl_saas.live

import android.widget.FrameLayout
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.bean.GslStreamConfig
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener
import com.callerex.gsl.gsl_saas.live.listener.ICloudEnjoyActView
import com.callerex.gsl.gsl_saas.live.present.GSLCloudEnjoyActPresent
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.gold.GoldPlugin
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.showTipsDialog
import com.callerex.gsl.gsl_saas.view.WarnDialog
import com.callerex.gsl.gslcontract.GslLiveHostRegistry
import com.callerex.gsl.gslcontract.GslScreenRecordHost
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.IGsLiveMessageHandler
import com.callerex.gsl.manager.live.IGslLiveEventHandler
import com.callerex.gsl.manager.live.entity.GslStreamState
import com.callerex.gsl.manager.live.enums.GslStreamStateChangeReasonType
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.beans.GslGoldBodyData
import com.callerex.gsl.manager.room.beans.GslSceneBean
import com.callerex.gsl.manager.room.beans.GslTrophyData
import org.json.JSONObject

class GSLLiveActivityByCloudEnjoy : GSLLiveBaseActivity(), IActByCloudEnjoyListener,
    ICloudEnjoyActView {
    //背单词、面授plus
    private lateinit var mPresent: GSLCloudEnjoyActPresent
    private var mChangeLivePlatformDialog: WarnDialog? = null
    private var cachedStreamConfigData: GslStreamConfig.DataBean? = null
    private var isGroupPhotoStreamConfigRequired = false
    private var isGroupPhotoSelfPreviewOccupying = false
    private var isGroupPhotoStreamConfigApplied = false

    fun joinAction() {
        // Failure applies a null config, which also clears any cached one.
        mPresent.getStreamConfig({ data ->
            setStreamConfig(data)
        }, {
            setStreamConfig(null)
        })
        if (GslRoomManager.getInstance().roomInfo?.faceToFacePlus == 1) {
            //面授Plus
            GslBuriedPointExpress.timeline("ui", "joinAction", "当前为面授PLUS房间")
            mPresent.loginBonusGoldCoin()
            mPresent.queryProgress()
        }

        if (GslRoomManager.getInstance().roomInfo?.englishClass == 1) {
            GslBuriedPointExpress.timeline("ui", "joinAction", "当前为英语背单词房间")
            findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).displayAudioAndVideoBtn(false)
            mPresent.getXssRoomStatus { data ->

                if (data?.discussionInfo != null && data.discussionInfo?.sessionStatus == "DISCUSSING") {
                    mPresent.getXssGroupRes(
                        data.discussionInfo?.roomId ?: 0,
                        data.discussionInfo?.groupId?.toString() ?: "",
                        data.discussionInfo?.subGroupId?.toString() ?: "",
                        data.discussionInfo?.groupName ?: ""
                    )
                }
                // Topic and report checks are independent, so both views may be requested in one
                // status.
                if (data?.roomTopicState == 1) {
                    showXssFrag("", data.studentPauseState == 1)
                }
                if (data?.roomReportState == 1) {
                    showXssFrag("report")
                }
                // A null studentScreenState counts as 0, so screen recording starts only on an
                // explicit 1.
                if ((data?.studentScreenState ?: 0) == 1) {
                    GslBuriedPointExpress.timeline("xss", "firstEnter", "开始上报xss屏幕截图")
                    (GslLiveHostRegistry.current() as? GslScreenRecordHost)?.startScreenRecord(
                        null,
                        findViewById<FrameLayout>(R.id.xssContainer),
                        null
                    )
                }
            }

        }
        mPresent.getTrophyCount()
        // A dialog still held here means this join follows a line switch, so the switch is ended
        // and the scene restore below is skipped.
        mChangeLivePlatformDialog?.let {
            it.dismiss()
            mChangeLivePlatformDialog = null
            GslLiveManager.getInstance().setChangePlatformEnd()
        } ?: run {// 通过比较场景版本号来确定是否需要恢复场景
            GslRoomManager.getInstance().scene?.let {
                val sv = JSONObject(it).optInt("v")
                val sceneV = GslRoomManager.getInstance().sceneVersion
                // The scene is replayed only when its "v" is greater than the stored sceneVersion;
                // a scene without "v" reads as 0 via optInt.
                if (sv != sceneV && sv > sceneV) {
                    mPresent.dealSceneEvent(GslRole.TEACHER, it)
                }
            }
        }

    }

    fun initLive() {
        //注册互动通
        GslLiveManager.getInstance()
            .registerLiveEventHandler(object : IGslLiveEventHandler {
                override fun onStreamStateChanged(
                    streamState: GslStreamState,
                    reasonType: GslStreamStateChangeReasonType
                ) {
                }

                override fun onInitialized() {
                    applyEnglishClassSystemVolumeType()
                    GslLiveManager.getInstance().liveEngine?.enableAudioVolumeEvaluation(1000)
                    // The engine handler is registered before join so events raised while joining
                    // reach it.
                    GslLiveManager.getInstance().liveEngine?.registerEventHandler(
                        OnInitializedEngineEventHandler(this@GSLLiveActivityByCloudEnjoy)
                    )
                    GslLiveManager.getInstance()
                        .liveEngine?.join(GslLiveManager.getInstance().joinParam)
                }

                override fun onError(error: GslException) {
                    GslBuriedPointExpress.post("ui", "error", "desc" to "直播rtc错误：$error")
                }

                override fun onLiveStartChangeLivePlatformByYX() {
                    // Repeated switch events while the dialog is up are ignored, so the scene is
                    // cleared and the engine left only once.
                    if (mChangeLivePlatformDialog == null) {
                        mChangeLivePlatformDialog =
                            this@GSLLiveActivityByCloudEnjoy.showTipsDialog(content = "老师正在切换线路，请耐心等待")
                        //清空场景信息
                        mPresent.dealSceneEvent(GslRole.TEACHER, json(GslSceneBean()))
                        GslLiveManager.getInstance().liveEngine?.leave()
                    }
                }
            })
        //切换互动通的倒计时
        GslLiveManager.getInstance().setChangePlatformTimeout(10 * 1000) {
            mChangeLivePlatformDialog?.dismissAllowingStateLoss()
        }
        // Handlers are registered before init so onInitialized, which performs the join, is not
        // missed.
        GslLiveManager.getInstance().init(this)
        GslLiveManager.getInstance().registerMessageHandler(object : IGsLiveMessageHandler {
            override fun onAgreeMessage() {
            }

            override fun onInviteMessage() {
            }

            override fun onStopMessage() {
            }

            override fun onHandStatus(handStatus: Int) {
                if (handStatus == 1) {
                    showSysMsg("老师发起举手了，踊跃报名吧")
                } else {
                    showSysMsg("本轮举手已结束")
                }
            }

            override fun onSendTrophyData(data: GslTrophyData) {
                // A user absent from trophyInfos shows 0 trophies.
                val myTrophy = data.trophyInfos.find { it.userId == GslGlobalConfigurator.getInstance().globalInfo?.userId}
                findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setTrophyNumWithAnim(myTrophy?.trophyCount ?: 0,findViewById<FrameLayout>(R.id.leftContainerFl))
            }

            override fun onSendGoldData(data: GslGoldBodyData) {
                // Coins are added only when the current user is listed; a null userIds list adds
                // nothing.
                val exist = data.userIds?.find { GslGlobalConfigurator.getInstance().globalInfo?.userId == it}
                exist?.let {
                    val goldPlugin = PluginManager.getInstance().getPlugin("pluginGold")
                    // Nothing is shown if "pluginGold" is absent or is not a GoldPlugin.
                    if (goldPlugin is GoldPlugin) {
                        goldPlugin.addGoldCoin(data.coin, findViewById<FrameLayout>(R.id.leftContainerFl))
                    }
                }
            }

            override fun onShowOrHideTrophyList(originalMessage: String) {
                getWhiteBoardView().nativeCallJs(
                    "TO_WEB_ACTION_PASS_SIGNAL",
                    JSONObject().put("signal", originalMessage)
                )
            }

        })
    }

    /**
     * The config is cached so group-photo state changes can reapply it later without another
     * request.
     */
    private fun setStreamConfig(dataBean: GslStreamConfig.DataBean?) {
        cachedStreamConfigData = dataBean
        if (isGroupPhotoStreamConfigRequired || isGroupPhotoSelfPreviewOccupying) {
            //大合照推流或自己预览时，都复用photo视频配置
            applyGroupPhotoStreamConfigIfNeeded()
        } else {
            applyNormalStreamConfig()
        }
    }

    //大合照photo推流配置只应用一次
    private fun applyGroupPhotoStreamConfigIfNeeded() {
        // If photo is missing the flag stays false, so a later call can still apply it.
        if (isGroupPhotoStreamConfigApplied) return
        val photo = cachedStreamConfigData?.streamConfig?.photo ?: run {
            GslSaasLog.d("GroupPhoto|applyGroupPhotoStreamConfigIfNeeded|photo推流配置为空，保持当前配置")
            return
        }
        applyStreamConfigValues(buildStreamValues(photo))
        isGroupPhotoStreamConfigApplied = true
        GslSaasLog.d("GroupPhoto|applyGroupPhotoStreamConfigIfNeeded|已切换大合照photo推流配置")
    }


}
