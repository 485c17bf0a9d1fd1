package com.renvitix.padlearningmain.entity

//教辅资料
data class XDResourcesItemInfoBookBean(
    var isEmpty:Boolean=false,
    var categoryId: Int?=0,
    var bookVersionId: Int?=0,
    var bookVersionName: String?="",
    var classTypeId: Int?=0,
    var courseId: Int?=0,
    var courseName: String?="",
    var coverImg: String?="",
    var gradeName: String?="",
    var periodName: String?="",
    var schemeName: String?="",
    var subjectName: String?="",
    var teacherName: String?="",
    var experience: Int?=0,
    var favorite: Int?=0,
    var gradeId: Int?=0,
    var id: Int?=0,
    var jurisdictionStatus: Int?=0,
    var publishStatus: Int?=0,
    var schemeId: Int?=0,
    var periodCode: Int?=0,
    var subjectId: Int?=0,
    var totalLessonNum: Int?=0,
    var coverImgMark:String?=""
)
