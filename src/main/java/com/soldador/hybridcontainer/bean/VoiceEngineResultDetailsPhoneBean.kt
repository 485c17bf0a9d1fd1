/*
 * Wraps a single nullable score for one entry of a detail's phone list.
 */
package com.soldador.hybridcontainer.bean

import java.io.Serializable

data class VoiceEngineResultDetailsPhoneBean(
    val score: Int?
) : Serializable
