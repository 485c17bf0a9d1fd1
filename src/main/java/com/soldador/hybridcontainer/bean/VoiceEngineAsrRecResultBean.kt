/*
 * Serializable holder for one recognition result; every field is nullable, and align defaults to
 * null.
 */
package com.soldador.hybridcontainer.bean

import java.io.Serializable

data class VoiceEngineAsrRecResultBean(
    val rectime: Int?,
    val wavetime: Int?,
    val overall: Int?,
    val rec: String?,
    val align: MutableList<VoiceEngineAsrRecResultAlignBean>? = null
) : Serializable
