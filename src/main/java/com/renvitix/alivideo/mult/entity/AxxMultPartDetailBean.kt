package com.renvitix.alivideo.mult.entity

/** The part of the whole video that the bar shows: start, end and length, in seconds. */
class AxxMultPartDetailBean(
    var beginTime: Double?,
    var endTime: Double?,
    var duration: Double?
)
