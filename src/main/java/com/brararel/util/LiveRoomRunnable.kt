/*
 * Turns a successful initCK response into a live room session. The response's public room fields,
 * values held by FakeLiveHelper and STBaseConstants, and fixed values are first copied into one
 * LiveParams. When liveStatus is 21 the GSL SDK is set up, and those params are copied into a
 * GslRoomLoginParam that is sent as JSON through the router to FakeLiveActivity. Any other status
 * registers the webview, vote and gold plugins and then starts the room through GsLiveManager. On
 * every path the loading dialog of the top BaseActivity is dismissed at the end.
 */
package com.brararel.util

import android.content.ContextWrapper
import android.content.Intent
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.routerservice.AxxRouterManager
import com.callerex.gsl.GslSDK
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.gold.GoldPlugin
import com.callerex.gsl.gsl_saas.plugin.vote.VotePlugin
import com.callerex.gsl.gsl_saas.plugin.webview.WebviewPlugin
import com.callerex.gsl.gslsaascore.GsLiveManager
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam
import com.solvadex.base.GSBaseApplication
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseApplication
import com.brararel.base.STBaseConstants
import com.brararel.bean.InitCkResponse
import com.brararel.net.AliHttpDnsManager
import com.brararel.net.LeaningMachineResponse

/**
 *  description :initCK接口返回之后 在这里启动直播间
 */
class LiveRoomRunnable(
    val response: LeaningMachineResponse<InitCkResponse>,
    val liveStatus: Int
) :
    Runnable {

    /**
     * Takes one of three outcomes: the status-21 route, the plugin-based GsLiveManager start, or
     * an error log with a toast when the response failed or has no room bean.
     */
    override fun run() {
        if (response.isSuccess && response.data.gslLiveRoomBean != null) {
                val params = LiveParams()
                // Each field below falls back to "" (or 0 for expire) when the nested public room
                // bean is null, so a room bean without it still reaches the launch code with empty
                // values.
                params.appId = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.appId ?: ""
                params.expire = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.expire ?: 0
                params.roomId = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.roomId ?: ""
                params.requestId = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.requestId ?: ""
                params.role = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.role ?: ""
                params.userGroup = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.userGroup ?: ""
                params.userId = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.userFlag ?: ""
                params.tokenExpire = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.tokenExpire ?: ""
                params.liveId = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.liveId ?: ""
                params.userName = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.userName ?: ""
                params.random = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.random ?: ""
                params.sign = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.sign ?: ""
                // A base URL ending in a slash loses only that one trailing slash, so "host/api/"
                // becomes "host/api"; a null or empty value is left as is and later passed on as
                // "".
                var gslBaseUrl = response.data.gslLiveRoomBean?.gslBaseUrl
                if (!gslBaseUrl.isNullOrEmpty() && gslBaseUrl.endsWith("/")) {
                    gslBaseUrl = gslBaseUrl.substring(0, gslBaseUrl.length - 1)
                }
                // Group ids become "" when FakeLiveHelper has no groupUserInfo, while classId and
                // lessonId are read from FakeLiveHelper directly.
                params.groupId = FakeLiveHelper.groupUserInfo?.groupId ?: ""
                params.subGroupId = FakeLiveHelper.groupUserInfo?.subGroupId ?: ""
                params.classId = FakeLiveHelper.classId
                params.institutionId = STBaseConstants.userInfo?.institutionId ?: ""
                params.axgLessonId = FakeLiveHelper.lessonId
                // These values do not come from the response: the platform is a fixed text, and
                // both business and passport user ids take the same
                // STBaseConstants.businessUserId.
                params.platform = "gdd"
                params.businessUserId = STBaseConstants.businessUserId
                params.passportToken = STBaseConstants.Token
                params.passportUserId = STBaseConstants.businessUserId
                if (liveStatus == 21){
                    // GslSDK is set up again on every run of this branch, with debug mode taken
                    // from STBaseConstants.isDebug.
                    GslSDK.init(GSBaseApplication.getApplication(), GslSDK.Configuration().setDebugModel(STBaseConstants.isDebug).setApiHost(gslBaseUrl?:""))
                    try {
                    var param = GslRoomLoginParam()
                    param.userId = params.userId.toString()
                    // roomId, tokenExpire and appId must be numeric text here. The "" fallback
                    // makes toInt or toLong throw NumberFormatException, and then no room is opened.
                    param.roomId = params.roomId.toInt()
                    param.tokenExpire = params.tokenExpire.toLong()
                    param.random = params.random
                    param.sign = params.sign
                    param.expire = params.expire
                    param.appId = params.appId.toInt()
                    param.requestId = params.requestId
                    // The role maps to STUDENT when it equals "student" or the text form of
                    // GslRole.STUDENT.code; anything else, such as "teacher" or "", maps to
                    // UNKNOWN.
                    param.type = if (GslRole.STUDENT.code.toString() + "" == params.role || "student" == params.role) GslRole.STUDENT else GslRole.UNKNOWN
                    param.userGroup = params.userGroup
                    param.userName = params.userName
                    // The playback and video fields are never set on params here, so they pass
                    // on whatever LiveParams holds by default.
                    param.passportToken = params.passportToken
                    param.passportUserId = params.passportUserId
                    param.playbackProgressType = params.playbackProgressType
                    param.courseStartTime = params.courseStartTime
                    param.videoResolution = params.videoResolution
                    param.videoBitrate = params.videoBitrate
                    param.videoFps = params.videoFps
                    param.institutionId = params.institutionId
                    param.classId = params.classId
                    param.groupId = params.groupId
                    param.subGroupId = params.subGroupId
                    param.classId = params.classId
                    param.institutionId = params.institutionId
                    param.axgLessonId = params.axgLessonId
                    param.platform = params.platform
                    // The whole login param travels as one JSON string under "joinParam", so
                    // FakeLiveActivity has to parse it back; teaSwitch is always false here.
                    AxxRouterManager.getInstance().build("/aicompanion/FakeLiveActivity")
                        .withString("joinParam", json(param))
                        .withBoolean("teaSwitch", false)
                        .navigation()
                    } catch (e: NumberFormatException) {
                        // Only NumberFormatException is caught here, so other exceptions from the
                        // SDK or router leave run before the dialog is dismissed.
                        ReportLog.timeLine(
                            "FakeLiveHelper",
                            "获取initCK异常",
                            "message=${e.message}"
                        )
                        showToastBySys("暂无房间资源信息")
                    }
                }else{
                    // 初始化直播相关插件。
                    PluginManager.getInstance().registerPlugin(WebviewPlugin.getInstance().apply {
                        // These extra values are attached to the webview plugin before it is
                        // registered; a null userId or institutionId becomes "".
                        val localParam = hashMapOf<String, Any>()
                        localParam["axgStudentId"] = STBaseConstants.userId ?: ""
                        localParam["classId"] = FakeLiveHelper.classId
                        localParam["lessonId"] = FakeLiveHelper.lessonId
                        localParam["institutionId"] = STBaseConstants.userInfo?.institutionId ?: ""
                        // An empty lesson or class name is replaced by the fixed texts "123" and
                        // "456".
                        localParam["lessonName"] = FakeLiveHelper.lessonName.ifEmpty { "123" }
                        localParam["className"] = FakeLiveHelper.className.ifEmpty { "456" }
                        localParams = localParam
                    })

                    PluginManager.getInstance().registerPlugin(VotePlugin.getInstance())
                    PluginManager.getInstance().registerPlugin(GoldPlugin.getInstance())
                    // The order matters: plugins are registered first, then GsLiveManager is given
                    // the app id, then the base URL and DNS manager, and only then is start
                    // called.
                    GsLiveManager.getInstance().init(STBaseApplication.getApplication(), params.appId)
                    GsLiveManager.getInstance().initConfig(gslBaseUrl ?: "", AliHttpDnsManager.getInstance())
                    val activity = getCurrentActivity() ?: object :
                        ContextWrapper(STBaseApplication.getApplication()) {
                        // Without an Activity, a start from the application context needs
                        // FLAG_ACTIVITY_NEW_TASK, so this wrapper adds it to every intent it
                        // starts.
                        override fun startActivity(intent: Intent) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            super.startActivity(intent)
                        }
                    }
                    GsLiveManager.getInstance().start(activity, params)
                }
        } else {
            // The failure path logs the error code and message, then shows the same toast as the
            // parse failure.
            ReportLog.timeLine(
                "FakeLiveHelper",
                "获取initCK异常",
                "code=${response.errorCode}|message=${response.message}"
            )
            showToastBySys("暂无房间资源信息")
        }
        // This runs after every branch and after the caught parse error, but only a top activity
        // that is a BaseActivity has its dialog dismissed.
        val topActivity = getCurrentActivity()
        if (topActivity is BaseActivity) {
            topActivity.dismissLoadingProgressDialog()
        }
    }
}
