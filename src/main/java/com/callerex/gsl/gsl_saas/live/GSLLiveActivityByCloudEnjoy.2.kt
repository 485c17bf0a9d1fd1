package com.callerex.gsl.gsl_saas.live

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.FrameLayout
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener
import com.callerex.gsl.gsl_saas.live.listener.ICloudEnjoyActView
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.countdown.CountDownPlugin
import com.callerex.gsl.gsl_saas.plugin.signin.SignInPlugin
import com.callerex.gsl.gsl_saas.utils.showTipsDialog
import com.callerex.gsl.gsl_saas.view.WarnDialog
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.beans.GslLiveStateCache
import com.callerex.gsl.manager.signal.IGslSignalEventHandler
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.bean.GsSignalConfigParam
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.utils.PermissionTest
import java.util.HashMap

class GSLLiveActivityByCloudEnjoy : GSLLiveBaseActivity(), IActByCloudEnjoyListener, ICloudEnjoyActView {

    private var isKickOff = false

    private val mVideoStateMap = HashMap<String, GslLiveStateCache>()
    private val mSubVideoStateMap = HashMap<String, GslLiveStateCache>()

    private fun initPlugin() {
        PluginManager.getInstance().registerPlugin(SignInPlugin())
        PluginManager.getInstance().registerPlugin(CountDownPlugin())
        // Loop runs after both registrations so the two new plugins also receive their containers.
        for (plugin in PluginManager.getInstance().plugins) {
            //绑定webView容器
            if (GslRoomManager.getInstance().roomInfo.isWebInteract) {
                // The web container is bound only for web-interactive rooms; otherwise plugins get
                // only the native containers below.
                plugin.bindWebContainer(getWhiteBoardView())
            }
            plugin.pluginParentViewIdentifier(
                    this, PluginParams(1),
                    arrayOf<FrameLayout>(
                            findViewById(R.id.plugincontainer),//互动插件
                            findViewById(R.id.plugincontainer_vote_select),//投票插件
                            findViewById(R.id.ll_gold_coin),//金币
                            findViewById(R.id.plugincontainer_sign_in),//签到
                            findViewById(R.id.plugincontainer_diagnose_plugin)//设备诊断
                    ))
        }

        GslBuriedPointExpress.timeline(
                "ui", "initPlugin",
                "开始注册插件:" + PluginManager.getInstance().allPluginName
        )
    }

    private fun checkDevice() {

        GslRoomManager.getInstance().addDeviceInfo(this, null)
        // Any result other than -1 or -2 shows no dialog and the page stays open.
        when (PermissionTest.isDevicePermission(this)) {
            -1//没有打开权限
            -> {
                showTipsDialog(title = "打开摄像头和麦克风权限参与直播学习互动", cancelTxt = "取消", okTxt = "去开启") {
                    if (it == WarnDialog.ButtonType.RIGHT) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                    // Runs for either button, so the page closes even after the settings screen is
                    // opened.
                    finishPage()
                }
            }
            -2//设备不可用
            -> {
                showTipsDialog(title = "您的摄像头/麦克风不可用，无法参与连麦，请检查设备是否未获取权限或被占用！") {
                    finishPage()
                }
            }
        }

    }

    private fun initSignal() {
        // Handler is registered before IGslSignalManager.initialize below, so onInitialized cannot
        // fire unobserved.
        IGslSignalManager.registerEventHandler(object : IGslSignalEventHandler {
            override fun onInitialized() {
                // The transceiver handler is attached before initialize(), so it is in place for
                // anything initialization reports.
                IGslSignalManager.getTransceiver()?.registerEventHandler(SignalInitializedHandler())
                IGslSignalManager.getTransceiver()?.initialize()
            }

            override fun onError(e: GslException) {

            }

            override fun onSendMessageFailure(e: GslException) {

            }

            override fun onKickOff() {
                // Streams are torn down before the flag and dialog, so nothing keeps playing while
                // the kicked-off notice is shown.
                closeAllStream()
                isKickOff = true
                showTipsDialog(title = "账号已在其他设备或终端登录", callBack = KickOffHandler(this@GSLLiveActivityByCloudEnjoy))
            }

        })
        IGslSignalManager.initialize(null, GsSignalConfigParam.Builder().enableClientKicked(true).build())

    }

    /**
     * 关闭所有流
     */
    private fun closeAllStream() {
        //主视角 流
        mVideoStateMap.forEach {
            // Only entries marked available are stopped; the rest are dropped by the clear below
            // without a stop call.
            if (it.value.avaiable) {
                GslLiveManager.getInstance().liveEngine?.stopRemoteView(it.value.liveId)

            }
        }
        //辅流
        mSubVideoStateMap.forEach {
            if (it.value.avaiable) {
                GslLiveManager.getInstance().liveEngine?.stopRemoteSubStreamView(it.value.liveId)
            }
        }
        //自己切换为观众角色
        GslLiveManager.getInstance().liveEngine?.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
        //关闭预览
        GslLiveManager.getInstance().liveEngine?.stopPreview()
        //关闭麦克风流
        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(false)
        GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(true)
        GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(true)

        // Both maps are emptied here, so a second call finds no entries and stops no remote view
        // twice.
        mVideoStateMap.clear()
        mSubVideoStateMap.clear()
    }

}
