/*
 * Mutable record of one recently studied lesson, holding course and lesson ids, view progress,
 * names, images, last study time, and validity and permission status.
 */
package com.renvitix.padlearningmain.entity

/**
 * Every field except tag is nullable and defaults to null, so readers must handle missing values.
 */
data class HomeLastStudyListBean(
    var courseId: Long? = null,
    var learnSource: Int? = null,
    var viewPercent: Int? = null,
    var lessonSort: Long? = null,
    var aiLessonId: Long? = null,
    var lessonName: String? = null,
    var showImg: String? = null,
    var lastStudyTime: Long? = null, //最近学习时间
    var courseName: String? = null,
    var teacherName: String? = null,
    var tag: String = "",
    var effective: Int? = null,  //是否有效课程
    var jurisdictionStatus: Int? = null, //权限状态
    var totalLessonNum: Int? = null,
    var coverImg: String? = null, //封面图片
    var coverImgMark: String? = null //封面图片水印
)
