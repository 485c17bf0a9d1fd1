/*
 * Settings in which every field is a nullable Int defaulting to 0, so any argument omitted at
 * construction reads as 0 rather than null.
 */
package com.callerex.gsl.manager.live.bypass.bean

data class Params(
    val totalTime: Int? = 0,
    val listTime: Int? = 0,
    val duration: Int? = 0,
    val interactTime: Int? = 0,
    val calculateTime: Int? = 0,
    val topicType: Int? = 0,
    val source: Int? = 0
)
