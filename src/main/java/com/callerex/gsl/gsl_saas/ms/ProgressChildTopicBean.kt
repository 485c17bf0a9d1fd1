package com.callerex.gsl.gsl_saas.ms

//子题目id
data class ProgressChildTopicBean(
    var state: Int? = 0,
    //ms qp paperId
    var msPushTopicId: String? = "",
    //ms qp 就编paperId
    var msPushTopicSmallId: String? = "",
)
