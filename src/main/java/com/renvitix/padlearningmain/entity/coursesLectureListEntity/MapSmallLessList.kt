package com.renvitix.padlearningmain.entity.coursesLectureListEntity

/**
 * desc: 课程(单元)地图小关卡数据
 */
data class MapSmallLessList(
    var phase: Int? = null,//算第几期
    val praiseTimes: Long? = null,  //0:课程未点赞，n次点赞数
    val scene: Int? = null,//位置
    val status: Int? = null,   //0:课程还未解锁，场景未解锁，1:课程还未解锁，场景已解锁，2:课程已解锁，场景已解锁
    var toLearn: Int? = 0,
    var isRare: Boolean = false,//是否有珍品
    var passClick: Int? = 0,//已经进行通关点击
    var rareTreeId: Int? = 0,//珍品Id
    var selfCompleteClick: Int? = 0,//已经进行学习点击
    var selfCompleteAnim: Int = 0,//学习完成，进行气泡弹射0：未进行，1：开始进行,2：学习结束
    var passAnim: Int = 0,//解锁或者浇水结束之后的动画执行状态0：动画未执行，1：动画开始执行，2：动画在执行，3：动画已经完成
    var rareAnim: Int = 0,//珍品动画执行状态0：未进行，1：开始，2：结束
    var currentScene: Int = 0,
    var type: Int = 0,//新老系统的区别,0：老系统，1：新系统
    var changeIndex: Int = 0//序号跟着小游戏的往后递增

)
