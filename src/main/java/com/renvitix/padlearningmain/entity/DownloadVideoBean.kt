/*
 * Holds one video download's name, progress, status, size and speed.
 */
package com.renvitix.padlearningmain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DownloadVideoBean(
     var videoUrlByDownload: String? = "",
     var knowledgeName: String? = "",
     var progress: Float? = 0f,
     var downloadStatus: Int? = 0,
     var index: Int = 0,
     var totalSize: Long = 0,
     var speed: String? = "0 B/s",
     var clickEnable: Boolean = true
) : Parcelable
