/*
 * Serializable pair of a Double duration and a video URL, both nullable.
 */
package com.brararel.bean

import java.io.Serializable

data class BeforeClassVideoData(
    var duration: Double? = 0.0,
    var videoUrl: String? = ""
): Serializable
