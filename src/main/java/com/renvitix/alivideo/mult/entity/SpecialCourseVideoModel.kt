package com.renvitix.alivideo.mult.entity

/** Speed chosen for the current lesson's video: one state with the AI lessons' players. */
typealias SpecialCourseVideoModel = com.renvitix.aicompanion.entity.SpecialCourseVideoModel
