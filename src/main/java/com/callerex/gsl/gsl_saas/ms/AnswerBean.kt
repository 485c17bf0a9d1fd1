/*
 * Answer option with HTML and plain-text forms, all nullable, Serializable.
 */
package com.callerex.gsl.gsl_saas.ms

import java.io.Serializable

data class AnswerBean(
    val option:String? = null,
    val contentHtml: String? = null,
    val contentText: String? = null
): Serializable
