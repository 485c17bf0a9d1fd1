/*
 * Mutable battery snapshot with integer percent and status, both defaulting to zero.
 */
package com.renvitix.padlearningmain.entity

data class BatteryInfoBean(
    var percent: Int = 0,
    var status: Int = 0,
)
