/*
 * Carries one recognition response and its nested result as a Serializable value.
 */
package com.soldador.hybridcontainer.bean

import java.io.Serializable

/**
 * All five properties are nullable and have no defaults.
 */
data class VoiceEngineAsrRecBean(
    val tokenId: String?,
    val audioUrl: String?,
    val eof: Int?,
    val uuid: String?,
    val result: VoiceEngineAsrRecResultBean?
) : Serializable
