/*
 * Optional extras bundling basic params, word content, audio settings, a syllable index and
 * buttons; every field defaults to null.
 */
package com.soldador.hybridcontainer.modules.partner

data class PartnerExt(
  val type: Int? = null,
  val basicParams: PartnerBasicParams? = null,
  val wordContent: String? = null,
  val englishAudioSettings: List<EnglishAudioSetting>? = null,
  val currentSyllableIndex: Int? = null,
  val btnList: List<PartnerButton>? = null

)
