/*
 * Pairs a nullable score with a ref string for each stress entry.
 */
package com.soldador.hybridcontainer.bean

import java.io.Serializable

data class VoiceEngineResultDetailsStressBean(
    val score: Int?,
    val ref: String?
) : Serializable
