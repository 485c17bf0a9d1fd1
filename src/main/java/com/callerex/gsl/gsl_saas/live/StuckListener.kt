/*
 * Handles stream stutter reports. Downlink stutter shows a tip only while the activity's
 * audioCount is below a configured limit, and uplink stutter is only recorded on the timeline.
 */
package com.callerex.gsl.gsl_saas.live

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.room.beans.StuttersReportConfig
import com.callerex.gsl.utils.StreamStuckListener

class StuckListener(
    private val activity: GSLLiveActivityByCloudEnjoy,
    private val info: StuttersReportConfig?
) :
    StreamStuckListener {
    override fun onRemoteDownStuck() {
        // The limit and the tip text come from the report config, falling back to 3 and a built-in
        // message. With the fallback, tips show at counts 0, 1 and 2, and after that stutters are
        // only logged.
        if (activity.audioCount < (info?.reportConfig?.stuck?.audioCount ?: 3)) {
            val tips = info?.reportConfig?.stuck?.audioTips ?: "当前网络状态不佳，为了不影响学习体验，请切换为流畅模式"
            // The counter lives on the activity and is never reset here.
            activity.audioCount++
            activity.showSysMsg(tips)
            GslBuriedPointExpress.timeline("ui", "onRemoteDownStuck", "当前网络下行出现卡顿")
        } else {
            GslSaasLog.d("切换纯音频提示超过：${activity.audioCount}次了，不在提示")
            GslBuriedPointExpress.timeline("ui", "onRemoteDownStuck", "切换纯音频提示超过：${activity.audioCount}次了，不在提示网络不佳")
        }
    }

    override fun onLocalUpStuck() {
        GslBuriedPointExpress.timeline("ui", "onLocalUpStuck", "当前网络上行出现卡顿")
    }
}
