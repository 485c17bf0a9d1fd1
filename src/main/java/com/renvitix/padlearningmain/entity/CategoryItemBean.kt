package com.renvitix.padlearningmain.entity

/**
 * 分类ITEM
 */
data class CategoryItemBean(
    val childs: List<Any>?,
    val description: String?,
    val grades: List<Grade>?,
    val id: Int,
    val name: String?,
    val needScheme: Int?,
    val orderIndex: Int?,
    val parentId: Int?,
    val schemeIntroduces: List<SchemeIntroduce>?,
    val special: Boolean?,
    val type: Int?,
    var gradeId:Int?=null,//选中的年级ID
    var schemeId:Int?=null,//选中的方案ID
    var bookVersionId:Int?=null,//选中的版本ID
)
