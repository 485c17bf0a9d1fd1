/*
 * Holds one text segment with its separator, start, end and score.
 */
package com.soldador.hybridcontainer.bean

import java.io.Serializable

/**
 * score is the only non-nullable property, so every instance must supply it.
 */
data class VoiceEngineAsrRecResultAlignBean(
    val txt: String?,
    val sep: String?,
    val end: Int?,
    val start: Int?,
    val score: Int
) : Serializable
