package com.renvitix.alivideo.mult.entity

/** Speed chosen for the current lesson's video. */
object SpecialCourseVideoModel {
    var videoSpeed: Float = 1f
}
