/*
 * Describes one entry of a result's details list, with its own nested phone and stress lists.
 */
package com.soldador.hybridcontainer.bean

import java.io.Serializable

/**
 * Only text is a var, so it is the one field that can change after construction.
 */
data class VoiceEngineResultDetailsBean(
    val endindex: Int?,
    val beginindex: Int?,
    val end: String?,
    val dur: String?,
    val start: String?,
    val indict: Int?,
    val score: Int?,
    var text: String?,
    val phone: List<VoiceEngineResultDetailsPhoneBean>?,
    val stress: List<VoiceEngineResultDetailsStressBean>?
) : Serializable
