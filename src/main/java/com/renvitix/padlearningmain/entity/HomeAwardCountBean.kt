/*
 * Holds two read-only award counts, each null when it is absent.
 */
package com.renvitix.padlearningmain.entity

data class HomeAwardCountBean(
    val praiseCount: Int? = null, //点赞数
    val excellentCount: Int? = null //棒棒哒数
) {
}
