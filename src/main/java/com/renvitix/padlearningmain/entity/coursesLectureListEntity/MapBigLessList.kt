package com.renvitix.padlearningmain.entity.coursesLectureListEntity

/**
 * desc: 课程(单元)地图大关卡数据
 */
data class MapBigLessList(
    var lessonId:Int? = null,
    var lessonStatus:Int? = null,
    var num:Int? = null,
    var name:String? = null,
    var lessonSceneList: MutableList<MapSmallLessList>?  = null,
    var unlockedCause:Int? = null
)
