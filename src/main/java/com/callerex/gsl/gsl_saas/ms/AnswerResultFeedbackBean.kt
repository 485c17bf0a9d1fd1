package com.callerex.gsl.gsl_saas.ms

import java.io.Serializable

/**
 * @Description 云视播答题动画的标题内容Bean
 */
data class AnswerResultFeedbackBean(var title: String? = null, var content: String? = null) : Serializable
