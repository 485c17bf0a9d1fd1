package com.renvitix.padlearningmain.entity

import java.util.ArrayList

//学课宝
/**
 * @param favoriteCourseCount
收藏总数
 * @param xdQrCodeUrl
小度二维码

 * */
data class HomeTreasureBean(
    /**
     * 收藏总数
     */
    val favoriteCourseCount: Int? = null,

    /**
     * 当前角色可见的tag筛选列表
     */

    val categoryList: ArrayList<HomeTreasureListItemBean>? = null,

    /**
     * 小度二维码
     */
    var xdQrCodeUrl: String? = null,
    /**
     * 是否弹出效率提升宝弹窗，0.否，1.是
     */
    var showCourseHelper: Int? = 0
)
