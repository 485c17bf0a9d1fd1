/*
 * Pairs a student paper id and subject product id, both defaulting to -1, with stage and version
 * lists.
 */
package com.renvitix.padlearningmain.entity

import java.util.ArrayList

data class EvaluateInfoData(
        var studentPaperId: Int? = -1,
        var subjectProductId: Int? = -1,
        var period: ArrayList<String>? = null,//获取所有学段
        var bookVersionList: ArrayList<BookVersion>? = null//所有学段下的所有版本
)
