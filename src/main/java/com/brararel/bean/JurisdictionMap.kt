package com.brararel.bean

/**
 * Every flag defaults to 0, but the fields are nullable, so null can also occur.
 */
data class JurisdictionMap(
    var gsk: Int? = 0,
    var gsdy: Int? = 0,
    var mathChinese: Int? = 0,//语数
    var math: Int? = 0,//数学
    var chinese: Int? = 0,//语文
    var publishMathGuide: Int? = 0,//辅导权限
    var coursePackage: Int? = 0,//课包权限
    var liveCoursePackage: Int? = 0,//直播课包权限
)
