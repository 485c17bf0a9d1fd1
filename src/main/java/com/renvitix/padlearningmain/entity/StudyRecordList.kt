package com.renvitix.padlearningmain.entity

/**
 * 学习的记录
 */
data class StudyRecordList(
        // 小于10的时候代表学生端,大于10后面的数字代表老师打的多个标签
        val action: Int? = null,
        val correctComment: String? = null,
        val correctSoundAddr: String? = null,
        // 单位为(秒)
        val soundDuration: Long? = null,
        val createTime: String? = null,
        val imageUrlList: MutableList<String>? = null,
        // 1:老师 2:学生
        val role: Int? = null
)
