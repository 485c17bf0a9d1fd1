/*
 * Wraps one required image URL string; SchemeIntroduce keeps a list of these.
 */
package com.renvitix.padlearningmain.entity

data class SchemeImgUrl(
    val imgUrl: String
)
