/*
 * Carries one voice-engine response, with nested params and result beans, as a Serializable value.
 */
package com.soldador.hybridcontainer.bean

import java.io.Serializable

/**
 * Every property is nullable and has no default, so each must be passed explicitly.
 */
data class ChivoxEngineBean(
    val errId: Int?,
    val error: String?,
    val recordId: String?,
    val tokenId: String?,
    val applicationId: String?,
    val audioUrl: String?,
    val dtLastResponse: String?,
    val eof: Int?,
    val refText: String?,
    val params: VoiceEngineParamsBean?,
    val result: VoiceEngineResultBean?
) : Serializable
