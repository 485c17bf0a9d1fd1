/*
 * Request options, all nullable strings, making up the request section of VoiceEngineParamsBean.
 */
package com.soldador.hybridcontainer.bean

import java.io.Serializable

data class VoiceEngineParamsRequestBean (
    val coreType: String?,
    val tokenId: String?,
    val precision: String?,
    val relaxation_factor: String?,
    val attachAudioUrl: String?,
    val textMode: String?,
    val userId: String?,
    val rank: String?
): Serializable
