package com.renvitix.padlearningmain.entity

//自主讲座数据
data class HomeSelfStudyListBean
/**
 * @param courseId 课程ID
 * @param nextAiLessonId 课时ID
 * @param nextAiLessonName 课时名称
 * @param nextAiLessonIndex 课时序号
 * @param totalAiLessonNum 总课时
 * @param finishAiLessonNum 已完成课时
 * @param courseStatus 课程状态 0，未开课1，开课了未到期；2，已到期-学习中；3，已到期-未学习；
 * @param courseName 课程名称
 * @param schemeName 方案名称
 * @param periodName 科目名称
 * @param coverImg 封面
 * @param coverImgMark 封面
 * @param teacherName 老师档案
 * @param companionUserName 名师陪学
 * @param experience 是否体验生(0.不是 1.是 )
 * @param insName 产品信息
 * @param effective 体验时长限制-单位小时(-1.不限习 0.禁学习)
 * @param jurisdictionStatus 是否有权限，是否购买，否则为“马上购买”，是为“继续学习”  0，否；1，是

 */(
    /**
     * 课程ID
     */
    var courseId: Long? = null,
    /**
     * 课时ID
     */
    var nextAiLessonId: Long? = null,
    /** 课时名称
    */
    var nextAiLessonName: String? = null,

    /**
     * 课时序号
     */
    var nextAiLessonIndex: Long? = null,
    /** 总课时
    */
    var totalAiLessonNum: Int? = null,
    /**
     *已完成课时
     */
    var finishAiLessonNum: Int? = null,
    /** 课程状态
    *0，未开课
    1，开课了未到期
    2，已到期-学习中
    3，已到期-未学习
    */
    var courseStatus: Int? = null,
    /** 课程名称
    */
    var courseName: String? = null,
    /** 方案名称
    */
    var schemeName: String? = null,
    /** 科目名称
    */
    var periodName: String? = null,
    /** 封面
    */
    var coverImg: String? = null,
    /** 封面
     */
    var coverImgMark: String? = null,
    /** 老师档案
     */
    var teacherName: String? = null,
    /**
     *名师陪学
     */
    var companionUserName: String? = null,
    /** 是否体验生(0.不是 1.是
    */
    var experience: Int? = 0,
    /** 产品信息
    */
    var insName: String? = null,
    /** 体验时长限制-单位小时(-1.不限习 0.禁学习
    */
    var effective: Int? = null,
    /**
     * 是否有权限
     * 是否购买，否则为“马上购买”，是为“继续学习”
    0，否
    1，是
     *
    */
    var jurisdictionStatus: Int? = null

)
