/*
 * Describes one partner item: required scene, role and name, plus optional words, display time,
 * flags, state and extra data. The loop count defaults to 0, and position is a var, so it can be
 * reassigned.
 */
package com.soldador.hybridcontainer.modules.partner

data class PartnerBean(
  val scene: String,
  val role: String,
  val name: String,
  val clickAble: Int? = null,
  val words: String? = null,
  val wordsDisplayTime: Long? = null,
  val showTopTips: Int? = null,
  val loop: Int = 0,
  val state: String? = null,
  var position: FingerPosition? = null,
  val ext: PartnerExt? = null
) {
  companion object {
    /**
     * String constants for role and scene values.
     */
    const val ROLE_XKH = "xkh"
    const val SCENE_PARTNER = "partner"
    const val SCENE_FINGER = "finger"
    const val SCENE_RESULT = "result"
    const val SCENE_TRANSITION = "transition"
  }
}
