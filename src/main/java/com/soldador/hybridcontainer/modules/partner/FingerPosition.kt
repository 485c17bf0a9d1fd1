package com.soldador.hybridcontainer.modules.partner

/**
 * Where the guiding finger animation points on the page (page coordinates, dp).
 */
data class FingerPosition(
  val x: Double = 0.0,
  val y: Double = 0.0
)
