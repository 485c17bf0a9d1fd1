/*
 * Holds a button's text and type, which default to empty strings rather than null.
 */
package com.soldador.hybridcontainer.modules.partner

data class PartnerButton(
  val text: String = "",
  val type: String = ""
)
