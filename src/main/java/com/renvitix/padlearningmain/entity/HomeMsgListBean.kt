/*
 * Holds one message record about a course and lesson, with names, times, a cover image, a reward
 * count and validity fields.
 */
package com.renvitix.padlearningmain.entity

/**
 * Every parameter has a default, so HomeMsgListBean() needs no arguments; equals, hashCode and
 * copy cover all twenty-one properties.
 */
data class HomeMsgListBean(
    var courseId: Long? = null,//课程id
    var messageId: Int? = null,//消息id
    var courseName: String? = null,
    var createTime: String? = null,
    var teacherName: String? = null,
    var coverImg: String? = null,
    var readTime: String? = null,
    var learnSource: Int? = null,
    var lessonNum: Int? = null,
    var lessonIndex: Long? = 1L,
    var aiLessonId: Long? = null,
    var lessonName: String? = "《整式》",
    var converTime: String = "",
    var roleId: Int? = 1,// 角色
    var actionId: Int? = 1, //动作
    var sceneId: Int? = 2, // 场景

    var messageType: Int? = 2,//消息类型
    var gold: Int? = 0,//您本次学习可获得的学贝数
    var operatorName: String? = "",//操作人姓名
    var invalidMsg: String? = "",//失效原因
    var validFlag: Int? = 0,//是否有效
)
