/*
 * Bundles a course map's lesson list with jump targets, video links and ids; most fields default
 * to null, but the two habit URLs default to empty.
 */
package com.renvitix.padlearningmain.entity.coursesLectureListEntity

data class CourseMapAllData (

    /** 跳转ai课程讲的序号  */
    var jumpAiLessonId:Int?=null,

    //带序号跳指定课程
    var jumpLessonNum:Int?=null,
    var classTypeId:Int ?=null,
    /** 课程总数  */
    var lessonTotalNumber:Int?=null,
    var habitCoverImgUrl:String?="",
    var habitVideoUrl:String?="",
    var hasVideo:Boolean?=null,
    var subjectId:Long?=null,
    var lessonList:MutableList<MapBigLessList>?=null,
    var roomKey:String?=null,
)
