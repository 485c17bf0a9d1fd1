package com.renvitix.padlearningmain.entity

import java.io.Serializable

/**
 * 类目
 */
data class CategoryBean(
    var isRequest: Boolean? = false,
    var courseCount: Int? = 0,
    var id: Int? = 0,
    var name: String? = "",
    var needScheme: Int? = 0,
    var orderIndex: Int? = 0,
    var parentId: Int? = 0,
    var seatNum: Int? = 0,
    var bookVersionList: ArrayList<BookVersionBean>? = arrayListOf(),
    //课程方案
    var schemeImageUrlList: ArrayList<SchemeDescItemBean>? = arrayListOf(),
) : Serializable
