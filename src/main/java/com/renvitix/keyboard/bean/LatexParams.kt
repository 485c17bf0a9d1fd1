/*
 * Mutable holder for photo-recognition parameters; every field has a default, so any subset can be
 * passed by name.
 */
package com.renvitix.keyboard.bean

data class LatexParams(
    //测试试卷id
    var topicId: Int = 0,
    //学生用户id
    var studentUserId: Int = 0,
    //课程id
    var lessonId: Int? = 0,
    var insId: Int? = 0,
    //题目id
    var questionId: Long? = 0,
    //当前用户回答答案的索引
    var childIndex: Int? = 0,
    var answer: String = "111",
    //应用包名
    var appName: String = "",
    //时间戳
    var timestamp: String = "",
)
