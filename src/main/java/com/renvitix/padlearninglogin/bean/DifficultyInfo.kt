/*
 * Pairs a nullable name with an integer id, defaulting to empty and zero.
 */
package com.renvitix.padlearninglogin.bean

data class DifficultyInfo(
    var name: String? = "",
    var id: Int? = 0
)
