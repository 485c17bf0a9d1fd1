/*
 * Holds a guide setup: grade, area codes, school name and chosen subjects, all nullable; numbers
 * default to 0 and subjects to null.
 */
package com.renvitix.padlearningmain.entity

data class GuideConfigInfo(
    //年级id
    var gradeId: Int? =0,
    //省id
    var provinceCode: Int? =0,
    //城市id
    var cityCode: Int? =0,
    //区县id
    var regionCode: Int? =0,
    //学校
    var schoolName: String? ="",
    //选择学科结果
    var subjects:ArrayList<SubjectConfigs>? = null,
)
