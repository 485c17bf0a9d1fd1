/*
 * Carries a result's info block as five nullable strings, including tipId.
 */
package com.soldador.hybridcontainer.bean

import java.io.Serializable

data class VoiceEngineResultInfoBean(
    val snr: String?,
    val trunc: String?,
    val clip: String?,
    val volume: String?,
    val tipId: String?
) : Serializable
