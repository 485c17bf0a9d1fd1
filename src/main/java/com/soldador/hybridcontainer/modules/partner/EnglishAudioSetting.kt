/*
 * Pairs optional audio track text with an audio URL; both default to null.
 */
package com.soldador.hybridcontainer.modules.partner

data class EnglishAudioSetting (
  val audioTrackContent: String? = null,
  val audioURL: String? = null
)
