/*
 * Audio format settings, each kept as a nullable string, making up the audio section of
 * VoiceEngineParamsBean.
 */
package com.soldador.hybridcontainer.bean

import java.io.Serializable

data class VoiceEngineParamsAudioBean (
    val compress: String?,
    val channel: String?,
    val sampleBytes: String?,
    val sampleRate: String?,
    val audioType: String?
): Serializable
