/*
 * Scheme introduction with a required id, name and list of image URL wrappers.
 */
package com.renvitix.padlearningmain.entity

data class SchemeIntroduce(
    val id: Int,
    val schemeImgUrl: MutableList<SchemeImgUrl>,
    val schemeName: String
)
