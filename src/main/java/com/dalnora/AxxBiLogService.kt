/*
 * Connects the host's BI logging contract to this library. build copies the host's settings into a
 * Builder and wraps the host's four value callbacks in the library's own callback interfaces.
 * Every logging method passes its arguments straight to GSLogUtil. The refer accessors read and
 * write the shared GSConstants.P object. Each V2 variant takes an extra nullable pd (project flag)
 * as its first argument and passes it on as given.
 */
package com.dalnora

import android.app.Application
import android.content.Context

import com.soldador.routerservice.common.bi.IAxxBiLogService
import com.soldador.routerservice.common.bi.callback.AxxCommonAnalysisDataTrackCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonPhoneNumCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonProjectNameCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonUserIdCallBack
import com.dalnora.builder.Builder
import com.dalnora.builder.GSConstants
import com.dalnora.builder.IAnalysisDataTrack
import com.dalnora.builder.IPhoneNum
import com.dalnora.builder.IProjectName
import com.dalnora.builder.IUserId
import com.dalnora.log.GSLogUtil

/**
 * 描述：新架构Bi断点服务功能
 */
class AxxBiLogService : IAxxBiLogService {
    /**
     * Has an empty body, so calling it sets nothing up; all configuration goes through build.
     */
    override fun init(context: Context?) {

    }

    /**
     * Chains every argument into a new Builder and ends with apply(); openHookBi only reaches the
     * builder as a flag here.
     */
    override fun build(
        application: Application,
        appVersion: String?,
        isDebug: Boolean,
        openHookBi: Boolean,
        deviceId: String,
        accessKeyId: String,
        secretKeyId: String,
        projectName: AxxCommonProjectNameCallBack,
        analysisDataTrack: AxxCommonAnalysisDataTrackCallBack,
        userId: AxxCommonUserIdCallBack,
        phoneNum: AxxCommonPhoneNumCallBack
    ) {
        // Hook BI is switched on or off according to openHookBi
        Builder()
            .setContext(application)
            .setAppVersion(appVersion)
            .setDebug(isDebug)
            .setOpenHookBi(openHookBi)
            .setDeviceId(deviceId)
            .setKeyId(accessKeyId, secretKeyId)
            .setProjectName(object : IProjectName {
                // The adapter asks the host callback again on every call, so the value is not
                // fixed when build runs.
                override fun getProjectName(): String? = projectName.getProjectName()
            })
            .setAnalysisDataTrack(object : IAnalysisDataTrack {
                override fun getAnalysisDataTrack(): String? = analysisDataTrack.getAnalysisDataTrack()
            })
            .setUserId(object : IUserId {
                // Same pass-through as the project name; a null from the host callback is returned
                // unchanged.
                override fun getUserId(): String? = userId.getUserId()
            })
            .setPhoneNum(object : IPhoneNum {
                override fun getPhoneNum(): String? = phoneNum.getPhoneNum()
            })
            .apply()
    }

    /**
     * Only forwards; this class adds no checks or state of its own around GSLogUtil.
     */
    override fun initLog() {
        GSLogUtil.initLog()
    }


    /**
     * Without pd, GSLogUtil receives only the map; the overload below adds the project flag in
     * front.
     */
    override fun collectLog(params: Map<String, String>) {
        GSLogUtil.collectLog(params)
    }

    override fun collectLog(pd: String?, params: Map<String, String>) {
        GSLogUtil.collectLog(pd, params)
    }

    override fun collectClickLog(params: Map<String, String>) {
        GSLogUtil.collectClickLog(params)
    }

    override fun collectClickLog(pd: String?, params: Map<String, String>) {
        GSLogUtil.collectClickLog(pd, params)
    }

    /**
     * 自定义点击事件上报
     * @param clickKey    控件名称
     * @param value       控件描述
     */
    fun collectClickLogIgnorePad(clickKey: String, value: String) {
        GSLogUtil.collectClickLogIgnorePad(clickKey, value)
    }

    /**
     * 自定义点击事件上报
     * @param pd          项目标识
     * @param clickKey    控件名称
     * @param value       控件描述
     */
    fun collectClickLogV2IgnorePad(pd: String?, clickKey: String, value: String) {
        GSLogUtil.collectClickLogIgnorePad(pd, clickKey, value)
    }

    /**
     * Click report keyed by the page (pad) plus a control name and description.
     */
    override fun collectClickLog(pad: String, clickKey: String, value: String) {
        GSLogUtil.collectClickLog(pad, clickKey, value)
    }

    override fun collectClickLogV2(pd: String?, pad: String, clickKey: String, value: String) {
        GSLogUtil.collectClickLogV2(pd, pad, clickKey, value)
    }

    /**
     * The leading type argument is what separates this from the three-string overload above.
     */
    override fun collectClickLog(
        type: String,
        pad: String,
        clickKey: String,
        value: String
    ) {
        GSLogUtil.collectClickLog(type, pad, clickKey, value)
    }

    override fun collectClickLogV2(
        pd: String?,
        type: String,
        pad: String,
        clickKey: String,
        value: String
    ) {
        GSLogUtil.collectClickLogV2(pd, type, pad, clickKey, value)
    }

    /**
     * Page report pairing the shown page (pad) with the page it was reached from (rPad).
     */
    override fun collectPageLog(pad: String, rPad: String) {
        GSLogUtil.collectPageLog(pad, rPad)
    }

    override fun collectPageLogV2(pd: String?, pad: String, rPad: String) {
        GSLogUtil.collectPageLogV2(pd, pad, rPad)
    }

    /**
     * Same page report with extra fields given as a string map.
     */
    override fun collectPageLog(pad: String, rPad: String, extParam: Map<String, String>) {
        GSLogUtil.collectPageLog(pad, rPad, extParam)
    }

    override fun collectPageLogV2(
        pd: String?,
        pad: String,
        rPad: String,
        extParam: Map<String, String>
    ) {
        GSLogUtil.collectPageLogV2(pd, pad, rPad, extParam)
    }

    /**
     * 页面埋点上报，扩展参数为字符串
     * @param pad         界面页面
     * @param rPad        来源页面
     * @param extParam    埋点上报值 String
     */
    fun collectPageLog(pad: String, rPad: String, extParam: String) {
        GSLogUtil.collectPageLog(pad, rPad, extParam)
    }

    /**
     * 页面埋点上报，扩展参数为字符串
     * @param pd          项目标识
     * @param pad         界面页面
     * @param rPad        来源页面
     * @param extParam    埋点上报值 String
     */
    fun collectPageLogV2(pd: String?, pad: String, rPad: String, extParam: String) {
        GSLogUtil.collectPageLogV2(pd, pad, rPad, extParam)
    }

    /**
     * Time is passed as a Long exactly as received; this class does no unit conversion.
     */
    override fun collectPageRemainTime(pad: String, time: Long) {
        GSLogUtil.collectPageRemainTime(pad, time)
    }

    override fun collectPageRemainTimeV2(pd: String?, pad: String, time: Long) {
        GSLogUtil.collectPageRemainTimeV2(pd, pad, time)
    }

    /**
     * Unlike the other extParam maps here, this one allows values of any type.
     */
    override fun collectPageRemainTime(pad: String, time: Long, extParam: Map<String, Any>) {
        GSLogUtil.collectPageRemainTime(pad, time, extParam)
    }

    override fun collectPageRemainTimeV2(
        pd: String?,
        pad: String,
        time: Long,
        extParam: Map<String, Any>
    ) {
        GSLogUtil.collectPageRemainTimeV2(pd, pad, time, extParam)
    }

    /**
     * The third parameter picks the overload: a String here goes to the url/value form, and a Map
     * goes to the extParam form below.
     */
    override fun collectPerformanceLog(type: String, url: String, value: String) {
        GSLogUtil.collectPerformanceLog(type, url, value)
    }

    override fun collectPerformanceLog(type: String, pad: String, extParam: Map<String, String>) {
        GSLogUtil.collectPerformanceLog(type, pad, extParam)
    }

    override fun collectPerformanceLogV2(
        pd: String?,
        type: String,
        pad: String,
        extParam: Map<String, String>
    ) {
        GSLogUtil.collectPerformanceLogV2(pd, type, pad, extParam)
    }

    /**
     * The four-string form adds a code between url and value.
     */
    override fun collectPerformanceLog(type: String, url: String, code: String, value: String) {
        GSLogUtil.collectPerformanceLog(type, url, code, value)
    }

    override fun collectPerformanceLogV2(
        pd: String?,
        type: String,
        url: String,
        code: String,
        value: String
    ) {
        GSLogUtil.collectPerformanceLogV2(pd, type, url, code, value)
    }

    /**
     * Forwards only; whatever GSLogUtil holds is cleared there.
     */
    override fun clearLogs() {
        GSLogUtil.clearLogs()
    }

    /**
     * Returns null whenever GSConstants.P is null.
     */
    override fun getPreviousRefer(): String? {
        return GSConstants.P?.previousRefer
    }

    override fun setCurrRefer(currRefer: String?) {
        // When P is null the value is dropped without any error.
        if (null != GSConstants.P) {
            GSConstants.P!!.setCurrRefer(currRefer)
        }
    }

    override fun getCurrRefer(): String? {
        return GSConstants.P?.currRefer
    }
}
