/*
 * Holds three nullable integers, each defaulting to zero, with data-class equality and copy.
 */
package com.renvitix.padlearninglogin.bean

data class InsInfoBean(
    var jurisdiction: Int? = 0,
    var guidance: Int? = 0,
    var insId: Int? = 0
)
