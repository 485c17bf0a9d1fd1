/*
 * Turns the result of an initCK request into a live-room entry. On success with room data, it
 * fills a LiveParams from the response's public room bean, FakeLiveHelper (group, class, lesson)
 * and STBaseConstants (user, institution). If liveStatus is 21, it initializes GslSDK and routes
 * to FakeLiveActivity with a JSON GslRoomLoginParam. Any other value registers webview, vote and
 * gold plugins and starts GsLiveManager. Failure or missing room data logs a timeline entry and
 * shows a toast. The FakeLiveHelper and STBaseConstants fields must be set before run is called.
 */
package com.brararel.util

import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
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
 * When response.isSuccess is true, response.data must be an InitCkResponse, because every read
 * casts it directly. liveStatus chooses the launch path.
 */
internal class FakeLiveHelperInitCkRunnable(private val response: LeaningMachineResponse<*>, private val liveStatus: Int) :
    Runnable {

    /**
     * Every path except the number-parse failure reaches the final dismissLoadingProgressDialog
     * call. That failure path dismisses the dialog itself before returning.
     */
    override fun run() {
        if (response.isSuccess) {
            // A null gslLiveRoomBean sends a successful response to the same log-and-toast
            // handling as a failed one.
            if ((response.data as InitCkResponse).gslLiveRoomBean != null) {

                // Each missing bean field becomes an empty string, or 0 for expire. So LiveParams
                // never receives null here, but empty strings can still fail the later numeric
                // parsing.
                val joinParam = LiveParams().apply {
                    appId = (response.data as InitCkResponse).gslLiveRoomBean?.gslPublicLiveRoomBean?.appId ?: ""
                    expire = (response.data as InitCkResponse).gslLiveRoomBean?.gslPublicLiveRoomBean?.expire ?: 0
                    roomId = (response.data as InitCkResponse).gslLiveRoomBean?.gslPublicLiveRoomBean?.roomId ?: ""
                    requestId = (response.data as InitCkResponse).gslLiveRoomBean?.gslPublicLiveRoomBean?.requestId ?: ""
                    role = (response.data as InitCkResponse).gslLiveRoomBean?.gslPublicLiveRoomBean?.role ?: ""
                    userGroup = (response.data as InitCkResponse).gslLiveRoomBean?.gslPublicLiveRoomBean?.userGroup
                        ?: ""
                    // LiveParams.userId is taken from the bean's userFlag, not from a field named
                    // userId.
                    userId = (response.data as InitCkResponse).gslLiveRoomBean?.gslPublicLiveRoomBean?.userFlag
                        ?: ""
                    tokenExpire = (response.data as InitCkResponse).gslLiveRoomBean?.gslPublicLiveRoomBean?.tokenExpire
                        ?: ""
                    liveId = (response.data as InitCkResponse).gslLiveRoomBean?.gslPublicLiveRoomBean?.liveId ?: ""
                    userName = (response.data as InitCkResponse).gslLiveRoomBean?.gslPublicLiveRoomBean?.userName
                        ?: ""
                    random = (response.data as InitCkResponse).gslLiveRoomBean?.gslPublicLiveRoomBean?.random ?: ""
                    sign = (response.data as InitCkResponse).gslLiveRoomBean?.gslPublicLiveRoomBean?.sign ?: ""
                }
                // The domain may be null. A null domain becomes an empty host string later, on
                // both launch paths.
                var domain = (response.data as InitCkResponse).gslLiveRoomBean?.gslBaseUrl
                //域名末尾带“／”
                if (!TextUtils.isEmpty(domain) && domain!!.endsWith("/")) {
                    // Only one trailing slash is removed. For example, "api.host//" becomes
                    // "api.host/".
                    domain = domain.substring(0, domain.length - 1)
                }
                // When groupUserInfo is null, both group ids fall back to empty strings.
                joinParam.groupId = FakeLiveHelper.groupUserInfo?.groupId ?: ""
                joinParam.subGroupId = FakeLiveHelper.groupUserInfo?.subGroupId ?: ""
                joinParam.classId = FakeLiveHelper.classId

                joinParam.institutionId = STBaseConstants.userInfo?.institutionId ?: ""
                joinParam.axgLessonId = FakeLiveHelper.lessonId
                joinParam.platform = "gdd"
                joinParam.businessUserId = STBaseConstants.businessUserId

                // Only 21 takes the GslSDK and router path. Every other value takes the
                // GsLiveManager plugin path.
                if (liveStatus == 21) {
                    // The SDK is initialized with the trimmed domain before the login param is
                    // built. This means init has already run even when parsing later fails.
                    GslSDK.init(
                        GSBaseApplication.getApplication(),
                        GslSDK.Configuration()
                            .setDebugModel(STBaseConstants.isDebug)
                            .setApiHost(domain ?: ""),
                    )
                    // The try covers only building the login param. Exceptions from routing are
                    // not caught here.
                    val param = try { GslRoomLoginParam().apply {
                        userId = joinParam.userId.toString()
                        // roomId, tokenExpire and appId must be numeric strings. An empty or
                        // non-numeric value throws NumberFormatException, which is logged and
                        // reported before the dialog is dismissed.
                        roomId = joinParam.roomId.toInt()
                        tokenExpire = joinParam.tokenExpire.toLong()
                        random = joinParam.random
                        sign = joinParam.sign
                        expire = joinParam.expire
                        appId = joinParam.appId.toInt()
                        requestId = joinParam.requestId
                        // The role matches STUDENT if it equals GslRole.STUDENT.code written as a
                        // string, or the literal "student". For example, "teacher" gives UNKNOWN.
                        type =
                            if ("" + GslRole.STUDENT.code == joinParam.role || "student" == joinParam.role) GslRole.STUDENT else GslRole.UNKNOWN
                        userGroup = joinParam.userGroup
                        userName = joinParam.userName
                        // The passport, playback, course-time and video fields were not filled
                        // above. They carry whatever LiveParams holds by default.
                        passportToken = joinParam.passportToken
                        passportUserId = joinParam.passportUserId
                        playbackProgressType = joinParam.playbackProgressType
                        courseStartTime = joinParam.courseStartTime
                        videoResolution = joinParam.videoResolution
                        videoBitrate = joinParam.videoBitrate
                        videoFps = joinParam.videoFps
                        institutionId = joinParam.institutionId
                        classId = joinParam.classId
                        groupId = joinParam.groupId
                        subGroupId = joinParam.subGroupId

                        classId = joinParam.classId
                        institutionId = joinParam.institutionId
                        axgLessonId = joinParam.axgLessonId
                        platform = joinParam.platform
                    } } catch (e: NumberFormatException) {
                        // The message of the parse exception is logged under the same tag and
                        // label as the other failures.
                        ReportLog.timeLine("FakeLiveHelper", "获取initCK异常", "message=" + e.message)
                        showToastBySys("暂无房间资源信息")
                        (getCurrentActivity() as? BaseActivity)?.dismissLoadingProgressDialog()
                        // Returning here skips both the routing and the dismiss at the end of run.
                        return
                    }
                    // FakeLiveActivity
                    AxxRouterManager.getInstance()
                        .build("/aicompanion/FakeLiveActivity")
                        .withString("joinParam", json(param))
                        .withBoolean("teaSwitch", false)
                        .navigation()
                } else {
                    // On this path, joinParam is passed to GsLiveManager as-is. No numeric parsing
                    // or role mapping happens, so empty or non-numeric ids do not stop it here.
                    val pluginManager = PluginManager.getInstance()
                    val webViewPlugin = WebviewPlugin.getInstance()
                    // These values are attached to the webview plugin before it is registered.
                    val localParams = HashMap<String, Any>()
                    localParams["axgStudentId"] = STBaseConstants.userId ?: ""
                    localParams["classId"] = FakeLiveHelper.classId
                    localParams["lessonId"] =  FakeLiveHelper.lessonId
                    localParams["institutionId"] = STBaseConstants.userInfo?.institutionId ?: ""
                    // Empty lesson and class names are replaced by fixed placeholder strings.
                    localParams["lessonName"] = FakeLiveHelper.lessonName.ifEmpty { "123" }
                    localParams["className"] = FakeLiveHelper.className.ifEmpty { "456" }
                    webViewPlugin.localParams = localParams
                    pluginManager.registerPlugin(webViewPlugin)
                    //投票
                    pluginManager.registerPlugin(VotePlugin.getInstance())
                    //金币
                    pluginManager.registerPlugin(GoldPlugin.getInstance())
                    // init gets the appId as a string, and initConfig gets the trimmed domain plus
                    // the HTTP DNS manager. Both run before start.
                    GsLiveManager.getInstance().init(STBaseApplication.getApplication(), joinParam.appId)
                    GsLiveManager.getInstance().initConfig(domain ?: "", AliHttpDnsManager.getInstance())
                    // Fall back to a wrapper around the application when no activity is in front
                    val ctx: Context = getCurrentActivity()
                        ?: object : ContextWrapper(STBaseApplication.getApplication()) {}
                    GsLiveManager.getInstance().start(ctx, joinParam)
                }

            } else {
                // The response's errorCode and message are logged even though the response
                // reported success.
                ReportLog.timeLine(
                    "FakeLiveHelper",
                    "获取initCK异常",
                    "code=" + response.errorCode + "|message=" + response.message
                )

                showToastBySys("暂无房间资源信息")
            }
        } else {
            // A failed response logs its errorCode and message, then shows the same toast as a
            // missing room bean.
            ReportLog.timeLine("FakeLiveHelper", "获取initCK异常", "code=" + response.errorCode + "|message=" + response.message)
            showToastBySys("暂无房间资源信息")
        }
        (getCurrentActivity() as? BaseActivity)?.dismissLoadingProgressDialog()
    }
}
