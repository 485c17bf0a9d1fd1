/*
 * Mutable pair of a non-null string and an integer, both defaulted.
 */
package com.brararel.bean

data class EventPersonInfo(
    var gradeName: String = "",
    var gold: Int = 0
)
