/*
 * Carries one class's course details: state codes, IDs, lesson progress counts, teacher lists,
 * lesson schedule and banner images.
 */
package com.brararel.bean

/**
 * Every property is mutable and nullable; scalars default to 0 or an empty string and lists to
 * null, so readers must handle null lists as well as empty ones.
 */
data class LeadCourseInfoData(
     // 课程状态
    var courseState: Int? = 0,
     // 班级状态
    var classState: Int? = 0,
     // 班级分类ID
    var classTypeId: String? = "",
     // 班级ID
    var classId: String? = "",
     // 总课次
    var totalLessonNum: Int? = 0,
     // 已完课次
    var finishLessonNum: Int? = 0,
     // 课程名称
    var courseName: String? = "",
     // 班级名称
    var className: String? = "",
     // 电子教材
    var resourceDownUrl: String? = "",

    // 班主任列表
    var leadTeacherList: List<LeadTeaItemData>? = null,
    // 主讲老师列表
    var mainTeacherList: List<LeadTeaItemData>? = null,
    // 课程安排列表
    var lessonVos: List<LeadLessonItemData>? = null,
    // 课程安排-轮播图列表
    var coursePlanBannerList: ArrayList<String>? = null

)
