package com.renvitix.padlearningmain.entity.coursesLectureListEntity

/**
 * desc: 本地网络播放视频实体
 */
data class LocalNetVideoBean(
    var url: String? = null
)
