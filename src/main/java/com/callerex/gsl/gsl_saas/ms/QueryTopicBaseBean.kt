package com.callerex.gsl.gsl_saas.ms

/**
 * 答题卡验证
 */
data class QueryTopicBaseBean(
        var state: Int? = 0, //状态
        val childTopics: List<ProgressChildTopicBean>?=null//子题型的列表
)
