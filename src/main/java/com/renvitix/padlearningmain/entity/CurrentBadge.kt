/*
 * Read-only badge state where every field is nullable but defaults to zero, an empty string or
 * false.
 */
package com.renvitix.padlearningmain.entity

data class CurrentBadge(
    val level: Int? = 0,
    val titlePendantUrl: String? = "",
    val headFrameUrl: String? = "",
    val headFrameComposeUrl: String? = "",
    val tipsDisplay: Boolean? = false,
)
