package com.renvitix.padlearningmain.entity

//套餐详情
data class CategoryCourseData(
    var periodList: ArrayList<Period>? = null,//时期列表
    var parentId: Int? = 0,
    var id: Int? = 0,
    var name: String? = "",
    var courseCount: Int? = 0,
    var seatNum: Int? = 0,
    var type: Int? = 3,
    var courseList: List<CourseItemBean>? = null,
    var gddCourseList: List<GddCourseItemBean>? = null,
    var studentPaperId: Int? = -1,
    var subjectProductId: Int? = -1,//课程产品ID
    var period: ArrayList<String>? = null,
    var bookVersionList: ArrayList<BookVersion>? = null,
    var coursePurchaseUrl: String? = null,//套餐购买地址
)
