/*
 * Holds a buy button's state, defaulting to "DISABLED", and its click URL.
 */
package com.renvitix.padlearningmain.entity

data class GuidePayBuyInfoBean(
    var status: String? ="DISABLED",
    var clickUrl: String? ="",
)
