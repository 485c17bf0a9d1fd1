/*
 * Holds one voice engine result whose fields may all be null, with a list of detail beans and one
 * info bean nested inside.
 */
package com.soldador.hybridcontainer.bean

import java.io.Serializable

/**
 * Java serialization needs every nested bean to be Serializable as well, and each one is.
 */
data class VoiceEngineResultBean(
    val useref: String?,
    val version: String?,
    val rank: Int?,
    val res: String?,
    val forceout: String?,
    val pron: Int?,
    val delaytime: String?,
    val textmode: String?,
    val systime: String?,
    val pretime: String?,
    val usehookw: String?,
    val overall: Float?,
    val is_en: String?,
    val wavetime: String?,
    val en_prob: String?,
    val details: List<VoiceEngineResultDetailsBean>?,
    val info: VoiceEngineResultInfoBean?
) : Serializable
