package com.callerex.gsl.gsl_saas.ms

import java.io.Serializable

/**
 * 关联题目信息
 */
data class ProgressEntity(
        val msPushTopicId: String? = null,  //	推送次数ID
        val msPushTopicSmallId: String? = null, //	推送题目的子ID
        val pushType: Int? = null,
        val h5InteractiveUrl : String? = null, //	H5互动地址
        val status: Int? = null //	状态
): Serializable
