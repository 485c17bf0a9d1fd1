/*
 * Holds a nullable name and integer id, defaulting to empty and zero.
 */
package com.renvitix.padlearninglogin.bean

data class BookVersionInfo(
    var name: String? = "",
    var id: Int? = 0
)
