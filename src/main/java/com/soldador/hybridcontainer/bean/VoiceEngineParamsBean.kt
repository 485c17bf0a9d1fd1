/*
 * Bundles the app, request and audio sections into one serializable object; any section may be
 * null.
 */
package com.soldador.hybridcontainer.bean

import java.io.Serializable

data class VoiceEngineParamsBean (
    val app: VoiceEngineParamsAppBean?,
    val request: VoiceEngineParamsRequestBean?,
    val audio: VoiceEngineParamsAudioBean?
): Serializable
