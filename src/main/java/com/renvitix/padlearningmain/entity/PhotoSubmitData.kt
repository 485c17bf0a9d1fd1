/*
 * Carries a photo submission's integer fields; each is read-only and defaults to null.
 */
package com.renvitix.padlearningmain.entity

data class PhotoSubmitData(
    val aiLessonId: Int? = null,
    val classTypeId: Int? = null,
    val rewardGoldCoin: Int? = null,
    val scene: Int? = null,
    val phase: Int? = null
)
