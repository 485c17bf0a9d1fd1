/*
 * Immutable holder of a video's optional first-image URL, mp4 and path.
 */
package com.renvitix.padlearningmain.entity

data class BaseMultiplyVideo(
    val firstImgUrl: String? = null, val mp4: String? = null,
    val path: String? = null
)
