/*
 * Nullable string fields that make up the app section of VoiceEngineParamsBean; serializable like
 * its parent.
 */
package com.soldador.hybridcontainer.bean

import java.io.Serializable

data class VoiceEngineParamsAppBean (
    val timestamp: String?,
    val sig: String?,
    val applicationId: String?,
    val userId: String?,
    val clientId: String?
): Serializable
