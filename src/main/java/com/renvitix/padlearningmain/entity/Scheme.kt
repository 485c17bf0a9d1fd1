/*
 * Scheme with a required id and name, plus a nullable, reassignable list of book versions.
 */
package com.renvitix.padlearningmain.entity

data class Scheme(
    var bookVersions: MutableList<BookVersion>?,
    val id: Int,
    val name: String
)
