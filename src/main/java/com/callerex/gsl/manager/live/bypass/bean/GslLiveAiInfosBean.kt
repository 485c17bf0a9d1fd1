/*
 * Wraps a list of interaction change records in a single field.
 */
package com.callerex.gsl.manager.live.bypass.bean

data class GslLiveAiInfosBean (
    val liveAiInfos: List<GslInteractInfoChangeBean>,  // 互动信息变更列表
)
