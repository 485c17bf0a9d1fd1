/*
 * Bundles three optional integer IDs and a learning type, each defaulting to null.
 */
package com.soldador.hybridcontainer.modules.partner

data class PartnerBasicParams(
  val wordPackageID: Int? = null,
  val wordUnitID: Int? = null,
  val learningType: Int? = null,
  val wordUnitContentID: Int? = null

)
