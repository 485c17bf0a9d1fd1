/*
 * Turns an init response into a live-room launch on the main thread. Called off the main looper,
 * handle posts an InitCkSuccessRunnable instead. On the main looper it fills LiveParams from the
 * room bean and from FakeLiveHelper and STBaseConstants, and trims the base URL. Depending on
 * liveStatus it then either routes to FakeLiveActivity through GslSDK or registers plugins and
 * starts GsLiveManager. A failed response logs and toasts instead, and the loading dialog is
 * dismissed afterwards.
 */
package com.brararel.util

import android.app.Application
import android.content.ContextWrapper
import android.os.Looper
import android.text.TextUtils
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.routerservice.AxxRouterManager
import com.callerex.gsl.GslSDK
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.common.utils.mainHandler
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
import okhttp3.Dns

/**
 * Fixed per instance and picks the launch path in handle: 21 selects GslSDK, any other value
 * GsLiveManager.
 */
class InitCkResponseHandler(private val liveStatus: Int) {

    fun handle(response: LeaningMachineResponse<InitCkResponse>) {
        // The else branch runs only on the main looper; off-main callers post the response and
        // liveStatus to mainHandler instead.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(InitCkSuccessRunnable(response, liveStatus))
        } else {
            // Both keep their defaults when the response fails.
            var liveParams: LiveParams? = null
            var gslBaseUrl: String? = ""
            // A launch needs both the success flag and a room bean; a success with a null
            // gslLiveRoomBean falls to the failure toast.
            if (response.isSuccess && response.data.gslLiveRoomBean != null) {
                liveParams = LiveParams()
                // Each room field falls back to an empty string, or 0 for expire, when the public
                // room bean or the field is null.
                liveParams!!.appId = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.appId ?: ""
                liveParams!!.expire = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.expire ?: 0
                liveParams!!.roomId = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.roomId ?: ""
                liveParams!!.requestId = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.requestId ?: ""
                liveParams!!.role = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.role ?: ""
                liveParams!!.userGroup = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.userGroup ?: ""
                liveParams!!.userId = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.userFlag ?: ""
                liveParams!!.tokenExpire = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.tokenExpire ?: ""
                liveParams!!.liveId = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.liveId ?: ""
                liveParams!!.userName = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.userName ?: ""
                liveParams!!.random = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.random ?: ""
                liveParams!!.sign = response.data.gslLiveRoomBean?.gslPublicLiveRoomBean?.sign ?: ""
                // Example: "api/" becomes "api"; only one trailing slash is removed.
                gslBaseUrl = response.data.gslLiveRoomBean?.gslBaseUrl ?: ""
                if (!TextUtils.isEmpty(gslBaseUrl) && gslBaseUrl != null && gslBaseUrl.endsWith("/")) {
                    gslBaseUrl = gslBaseUrl.substring(0, gslBaseUrl.length - 1)//去掉后面的"/"
                }
                // These ids are read from shared FakeLiveHelper and STBaseConstants state at this
                // moment, so they must already hold the current lesson's values.
                liveParams!!.groupId = FakeLiveHelper.groupUserInfo?.groupId ?: ""
                liveParams!!.subGroupId = FakeLiveHelper.groupUserInfo?.subGroupId ?: ""
                liveParams!!.classId = FakeLiveHelper.classId
                liveParams!!.institutionId = STBaseConstants.userInfo?.institutionId ?: ""
                liveParams!!.axgLessonId = FakeLiveHelper.lessonId
                liveParams!!.platform = "gdd"
                liveParams!!.businessUserId = STBaseConstants.businessUserId
                if (liveStatus == 21) {
                    // GslSDK is initialised with the trimmed base URL as API host and the debug
                    // flag from STBaseConstants.
                    GslSDK.init(GSBaseApplication.getApplication() as Application?, GslSDK.Configuration().setDebugModel(STBaseConstants.isDebug).setApiHost(gslBaseUrl ?: ""))
                    val gslLiveParams = GslRoomLoginParam()
                    // roomId and appId go through toInt and tokenExpire through parseLong; an
                    // empty or non-numeric value throws NumberFormatException, which handle does
                    // not catch.
                    gslLiveParams.userId = liveParams.userId.toString()
                    gslLiveParams.roomId = liveParams.roomId.toInt()
                    gslLiveParams.tokenExpire = java.lang.Long.parseLong(liveParams.tokenExpire)
                    gslLiveParams.random = liveParams.random
                    gslLiveParams.sign = liveParams.sign
                    gslLiveParams.expire = liveParams.expire
                    gslLiveParams.appId = liveParams.appId.toInt()
                    gslLiveParams.requestId = liveParams.requestId
                    // Role matches the text of GslRole.STUDENT's code or the literal "student";
                    // any other value, the empty fallback included, maps to UNKNOWN.
                    gslLiveParams.type = if (GslRole.STUDENT.code.toString() + "" == liveParams.role || "student" == liveParams.role) GslRole.STUDENT else GslRole.UNKNOWN
                    gslLiveParams.userGroup = liveParams.userGroup
                    gslLiveParams.userName = liveParams.userName
                    // handle never sets these fields, so they carry whatever LiveParams() starts
                    // with.
                    gslLiveParams.passportToken = liveParams.passportToken
                    gslLiveParams.passportUserId = liveParams.passportUserId
                    gslLiveParams.playbackProgressType = liveParams.playbackProgressType
                    gslLiveParams.courseStartTime = liveParams.courseStartTime
                    gslLiveParams.videoResolution = liveParams!!.videoResolution
                    gslLiveParams.videoBitrate = liveParams!!.videoBitrate
                    gslLiveParams.videoFps = liveParams!!.videoFps
                    gslLiveParams.institutionId = liveParams!!.institutionId
                    gslLiveParams.classId = liveParams!!.classId
                    gslLiveParams.groupId = liveParams!!.groupId
                    gslLiveParams.subGroupId = liveParams!!.subGroupId
                    gslLiveParams.classId = liveParams!!.classId
                    gslLiveParams.institutionId = liveParams!!.institutionId
                    gslLiveParams.axgLessonId = liveParams!!.axgLessonId
                    gslLiveParams.platform = liveParams!!.platform
                    // The login param travels as JSON under joinParam, with teaSwitch off.
                    AxxRouterManager.getInstance()
                        .build("/aicompanion/FakeLiveActivity")
                        .withString("joinParam", json(gslLiveParams))
                        .withBoolean("teaSwitch", false)
                        .navigation()
                } else {
                    // Extra values handed to the web plugin: student, class, lesson and
                    // institution ids plus lesson and class names.
                    val localParams = HashMap<String, Any>()
                    localParams["axgStudentId"] = STBaseConstants.userId ?: ""
                    localParams["classId"] = FakeLiveHelper.classId
                    localParams["lessonId"] = FakeLiveHelper.lessonId
                    localParams["institutionId"] = STBaseConstants.userInfo?.institutionId ?: ""
                    // Empty names are replaced by fixed placeholder text.
                    localParams["lessonName"] = FakeLiveHelper.lessonName.ifEmpty { "123" }
                    localParams["className"] = FakeLiveHelper.className.ifEmpty { "456" }
                    WebviewPlugin.getInstance().localParams = localParams
                    // Plugins are registered before GsLiveManager is initialised and started.
                    PluginManager.getInstance().registerPlugin(WebviewPlugin.getInstance())
                    PluginManager.getInstance().registerPlugin(VotePlugin.getInstance())
                    PluginManager.getInstance().registerPlugin(GoldPlugin.getInstance())
                    GsLiveManager.getInstance().init(STBaseApplication.getApplication() as Application?, liveParams.appId)
                    // The trimmed base URL and the AliHttpDnsManager singleton, cast to an OkHttp
                    // Dns, are passed to initConfig.
                    GsLiveManager.getInstance().initConfig(gslBaseUrl, AliHttpDnsManager.getInstance() as Dns?)
                    // With no current activity, an anonymous ContextWrapper around the application
                    // serves as the start context.
                    val context = currentActivity ?: object : ContextWrapper(STBaseApplication.getApplication()) {}
                    GsLiveManager.getInstance().start(context, liveParams)
                }
            } else {
                // Logs the error code and message, then shows a fixed toast.
                ReportLog.timeLine("FakeLiveHelper", "获取initCK异常", "code=${response.errorCode}|message=${response.message}")
                "暂无房间资源信息".showToastBySys()
            }
            (currentActivity as? BaseActivity)?.dismissLoadingProgressDialog()

        }
    }
}
