/*
 * Wraps one nullable video path string for a list entry.
 */
package com.renvitix.padlearningmain.entity

data class VideoPathListBean(var videoPath: String? ="")
