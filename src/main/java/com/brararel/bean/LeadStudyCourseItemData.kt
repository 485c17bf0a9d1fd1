package com.brararel.bean

/**课程主页Item
 */
data class LeadStudyCourseItemData(
        var classDate:String?="",
        var classId:String?="",
        var className:String?="",
        var courseName:String?="",
        var resourceDownUrl:String?="",
        //课对应的状态
        var classState:Int?=null,
        //课对应的类型
        var classTypeId:Int?=null,
        //课对应的状态
        var courseState:Int?=null,
        var finishLessonNum:Int?=0,
        var totalLessonNum:Int?=0,
        var gradeId:Int?=0,
        var subjectId:Int?=0,
        var nearestLessonId:String?="",
        var leadTeacherList:List<LeadTeacherListData>?=null,
        var mainTeacherList:List<LeadTeacherListData>?=null,
        var lessonVos:List<LessonVosItemData>?=null
)
