package com.brararel.bean

/**
 * description： 班课信息的实体类
 *
 * @param taskDateStr 日期字符
 * @param taskDate 日期
 * @param studyTaskInfoList 课程任务信息
 */
data class LiveClassInfoItemBean(
    val taskDateStr: String? = "",
    val taskDate: Long? = null,
    val studyTaskInfoList: MutableList<StudyTaskInfoList>? = mutableListOf()
)
